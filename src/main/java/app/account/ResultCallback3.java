/*
 * Declares one callback that receives a Boolean result through onResult.
 */
package app.account;

public interface ResultCallback3 {
    void onResult(Boolean isCorrect);
}
