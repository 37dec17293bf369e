// Stand-in for Firebase's PhoneAuthProvider: verifyPhoneNumber makes a 6-digit code and a
// verification id, logs "SMS to <number>: <code>" (Log.i) and calls onCodeSent; getCredential
// builds a credential that signs in only with the code sent for its verification id.
package c.g.c.p;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import c.g.c.h_2;

public class f0 {
    static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    private static final f0 INSTANCE = new f0();
    private static final SecureRandom RANDOM = new SecureRandom();

    // getInstance
    public static f0 a() {
        return INSTANCE;
    }

    // verifyPhoneNumber; after the timeout, onCodeAutoRetrievalTimeOut
    public void a(final String phoneNumber, long timeout, TimeUnit unit, final Executor executor,
                  final b_2 callbacks) {
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            executor.execute(() -> callbacks.a(new h_2("Invalid phone number: " + phoneNumber)));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        SENT_CODES.put(verificationId, code);
        Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + ": " + code);
        executor.execute(() -> callbacks.a(verificationId, new a_2()));
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> executor.execute(() -> callbacks.a(verificationId)), unit.toMillis(timeout));
    }

    // getCredential
    public static e0 a(String verificationId, String smsCode) {
        if (verificationId == null || smsCode == null) {
            throw new IllegalArgumentException("A verification id and a code are required");
        }
        return new e0(verificationId, smsCode);
    }

    // ForceResendingToken
    public static class a_2 {
    }

    // OnVerificationStateChangedCallbacks
    public abstract static class b_2 {
        // onVerificationFailed
        public abstract void a(h_2 e);

        // onCodeSent
        public void a(String verificationId, a_2 token) {
        }

        // onVerificationCompleted
        public abstract void a(e0 credential);

        // onCodeAutoRetrievalTimeOut
        public void a(String verificationId) {
        }
    }
}
