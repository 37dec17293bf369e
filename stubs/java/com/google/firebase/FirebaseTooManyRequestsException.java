// Stand-in for Firebase's FirebaseTooManyRequestsException (the phone-auth stand-in sets no quota,
// so it never raises it).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
