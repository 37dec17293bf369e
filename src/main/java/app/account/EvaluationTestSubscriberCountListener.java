package app.account;

public interface EvaluationTestSubscriberCountListener {
    /**
     * Reports whether an operation succeeded, along with a code string.
     */
    void onResult2(boolean succeeded, String code);
}
