// Stand-in for Firebase's FirebaseException.
package c.g.c;

public class h_2 extends Exception {
    public h_2(String message) {
        super(message);
    }
}
