package app.account;

public interface BooleanCallback3 {
    /**
     * Boxed Boolean, so implementations may receive null as well.
     */
    void onValue(Boolean isPasswordCorrect);
}
