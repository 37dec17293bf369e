// Stand-in for Firebase's FirebaseAuth: sign-in with a phone credential succeeds only for the
// code that was sent for its verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    // the stand-in's SMS is a log line, in no language
    public void useAppLanguage() {
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (!credential.matchesSentCode()) {
            // Firebase fails with FirebaseAuthInvalidCredentialsException; this stub uses a plain
            // FirebaseException.
            return new Task<>(null, new FirebaseException("The SMS verification code is invalid"));
        }
        return new Task<>(new AuthResult(), null);
    }

    // the stand-in keeps no signed-in user
    public void signOut() {
    }
}
