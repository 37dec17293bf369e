/*
 * Unchecked exception that stores message and cause in public fields and serves them through
 * overridden getters.
 */
package app.flow.error;

public class FlowException  extends RuntimeException{

    public final Throwable cause;
    public final String message;

    /**
     * @param message error message
     * @param cause underlying cause
     */
    public FlowException(String message, Throwable cause){
        // Calling the no-argument super() keeps the base fields empty, so both getters must stay
        // overridden.
        super();
        this.message = message;
        this.cause = cause;
    }


    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
