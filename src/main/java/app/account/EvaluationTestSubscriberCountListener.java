/*
 * Callback through which EvaluationTestSubscriberCountTask reports on the UI thread once it
 * finishes.
 */
package app.account;

public interface EvaluationTestSubscriberCountListener {
    /**
     * Reports whether the count was read, along with the count as the server sent it.
     */
    void onEvaluationTestSubscriberCount(boolean succeeded, String subscriberCount);
}
