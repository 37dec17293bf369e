/*
 * Unchecked exception holding its message and cause in public final fields read by the overridden
 * getters.
 */
package app.flow.error;

public class FlowFailure  extends RuntimeException{
    public final Throwable cause;
    public final String message;

    /**
     * @param message error message
     * @param cause underlying cause
     */
    public FlowFailure(String message, Throwable cause){
        super();
        this.message = message;
        this.cause = cause;
    }


    /**
     * Returns the stored field; the base cause was never set by super().
     */
    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
