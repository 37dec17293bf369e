// Stand-in for Firebase's FirebaseTooManyRequestsException (the phone-auth stand-in sets no quota,
// so it never raises it).
package c.g.c;

public class l extends h_2 {
    public l(String message) {
        super(message);
    }
}
