/*
 * Callback that reports a single Boolean result of an operation.
 */
package app.account;

public interface BooleanCallback extends SuccessCallback {

    void onResult(Boolean succeeded);
}
