package app.account;

/**
 * Receives a success flag together with a logout-mode flag.
 */
public interface ResultCallback {
    void onResult(boolean status, boolean logoutMode);
}
