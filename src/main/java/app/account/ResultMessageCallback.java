/*
 * Callback that reports a boolean outcome with a message.
 */
package app.account;

public interface ResultMessageCallback {
    void onResult(boolean status, String message);
}
