/*
 * Callback contract that receives whether the server confirmed the password reset.
 */
package app.account;

public interface PasswordResetListener
{
    void onPasswordReset(Boolean passwordIsReset);
}
