package app.account;

/**
 * Interface pouvant être utilisée comme un paramètre comme s'il est une fonction. Employée comme interface de rappel.
 *
 */
public interface SuccessCallback {
    /**
     * result is boxed, so null can be passed besides true and false.
     */
    void onResult (Boolean result);
}
