/*
 * Callback that is told, as a boxed Boolean, whether a full-name change went through.
 */
package app.account;

public interface UpdateNameListener {
    void onNameUpdated(Boolean success);
}
