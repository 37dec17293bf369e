// Stand-in for Firebase's PhoneAuthCredential: a verification id with the code typed for it.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    // Whether the code is the one sent for the verification id (FirebaseAuth's sign-in asks).
    boolean matchesSentCode() {
        return smsCode.equals(PhoneAuthProvider.SENT_CODES.get(verificationId));
    }
}
