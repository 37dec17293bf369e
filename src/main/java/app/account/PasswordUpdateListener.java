/*
 * Single-method callback. The boxed outcome may be null, so implementers check it before unboxing.
 */
package app.account;

public interface PasswordUpdateListener {

    void onPasswordUpdated(Boolean succeeded);
}
