// Stand-in for Firebase's PhoneAuthCredential: a verification id with the code typed for it.
package c.g.c.p;

public class e0 {
    private final String verificationId;
    private final String smsCode;

    e0(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    // getSmsCode
    public String D() {
        return smsCode;
    }

    // Whether the code is the one sent for the verification id (FirebaseAuth's sign-in asks).
    public boolean matchesSentCode() {
        return smsCode.equals(f0.SENT_CODES.get(verificationId));
    }
}
