package app.account;

public interface AccountCheckCallback {
    /**
     * authenticated tells whether the request went through; loginSuccess whether the login and the
     * password match an account. The strings are the account's columns, "" rather than null.
     */
    void onLoginResult(boolean authenticated, boolean loginSuccess, String userName, String userCategory,
                       String fullSubscription, String revisionPayment, String testPayment,
                       String trainingMethodsPayment, String associateAdmin,
                       String proof, String ssaid, String newSsaid);
}
