/*
 * Single-method callback reporting a session check's outcome and the holder's name.
 */
package app.account;

public interface SessionStatusListener {
    /**
     * exists and fullName are only meaningful when succeeded is true.
     */
    void onSessionStatus(boolean succeeded, boolean exists, String fullName);
}
