/*
 * Single-method callback whose one argument is the outcome of the update.
 */
package app.account;

public interface PhoneNumberUpdateListener {
    /**
     * Boxed Boolean, so implementations may receive null as well.
     */
    void onPhoneNumberUpdated(Boolean succeeded);
}
