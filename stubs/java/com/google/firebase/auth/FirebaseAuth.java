// Stand-in for Firebase's FirebaseAuth: sign-in with a phone credential succeeds only for the
// code that was sent for its verification id.
package com.google.firebase.auth;

import c.g.a.a.r.l;
import c.g.c.h_2;
import c.g.c.p.e0;
import c.g.c.p.e_2;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    // useAppLanguage: the stand-in's SMS is a log line, in no language
    public void i() {
    }

    // signInWithCredential
    public l<e_2> a(e0 credential) {
        if (!credential.matchesSentCode()) {
            return new l<>(null, new h_2("The SMS verification code is invalid"));
        }
        return new l<>(new e_2(), null);
    }

    // signOut: the stand-in keeps no signed-in user
    public void h() {
    }
}
