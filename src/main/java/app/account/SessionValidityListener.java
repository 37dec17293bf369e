package app.account;

/**
 * Receives a success flag together with a logout-mode flag.
 */
public interface SessionValidityListener {
    void onResult(boolean status, boolean logoutMode);
}
