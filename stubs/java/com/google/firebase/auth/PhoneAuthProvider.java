// Stand-in for Firebase's PhoneAuthProvider: verifyPhoneNumber makes a 6-digit code and a
// verification id, logs "SMS to <number>: <code>" (Log.i) and calls onCodeSent; getCredential
// builds a credential that signs in only with the code sent for its verification id.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    // after the timeout, onCodeAutoRetrievalTimeOut
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, final Executor executor,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            // Firebase reports a bad number with FirebaseAuthInvalidCredentialsException; here it
            // is a plain FirebaseException.
            executor.execute(() -> callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phoneNumber)));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        // Codes stay in the map for the life of the process, where Firebase's expire.
        SENT_CODES.put(verificationId, code);
        Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + ": " + code);
        // Never calls onVerificationCompleted, which Firebase calls on instant verification or
        // automatic SMS retrieval.
        executor.execute(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> executor.execute(() -> callbacks.onCodeAutoRetrievalTimeOut(verificationId)), unit.toMillis(timeout));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || smsCode == null) {
            throw new IllegalArgumentException("A verification id and a code are required");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }
}
