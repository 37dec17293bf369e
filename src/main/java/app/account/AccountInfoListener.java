/*
 * Callback contract through which the account lookup reports its outcome and the account's fields.
 */
package app.account;

public interface AccountInfoListener
{
    void onAccountInfo(boolean success, boolean found, String fullName, String phoneNumber, String email);
}
