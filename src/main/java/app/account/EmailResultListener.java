/*
 * Receives EmailSenderTask's outcome on the UI thread; that task never passes null.
 */
package app.account;

public interface EmailResultListener {
    void onEmailResult(Boolean sent);
}
