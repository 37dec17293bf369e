/*
 * Callback that receives a session check's two outcome flags.
 */
package app.account;

/**
 * Receives whether the check went through and whether the saved session is still valid.
 */
public interface SessionValidityListener {
    void onResult(boolean succeeded, boolean valid);
}
