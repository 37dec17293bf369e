/*
 * Callback contract reporting whether an operation succeeded, with a message.
 */
package app.account;

public interface ResultCallback2 {
    void onResult3(boolean success, String message);
}
