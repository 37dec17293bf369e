/*
 * Callback for the total user count, still a string, with its flag.
 */
package app.account;

public interface UserCountCallback {
    void onUserCountReceived(boolean success, String userCount);
}
