/*
 * Receives LoginTask's outcome on the UI thread: whether the request went through, whether an
 * account matched, and that account's columns as strings.
 */
package app.account;

public interface AccountCheckCallback {
    /**
     * succeeded tells whether the request went through; found whether the login and the password
     * match an account. The strings are the account's columns, "" rather than null.
     */
    void onLoginResult(boolean succeeded, boolean found, String fullName, String category,
                       String fullSubscription, String correctedExercisesPayment, String evaluationTestPayment,
                       String methodsAndTipsPayment, String associateAdmin,
                       String proof, String ssaid, String newSsaid);
}
