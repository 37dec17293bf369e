/*
 * Callback that receives whether the email update request was accepted.
 */
package app.account;

public interface EmailUpdateListener {
    void onEmailUpdated(Boolean succeeded);
}
