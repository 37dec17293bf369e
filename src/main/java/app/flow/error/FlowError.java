/*
 * Unchecked exception whose message and cause live in its own public final fields, not in the
 * Throwable base.
 */
package app.flow.error;

public class FlowError  extends RuntimeException{
    public final Throwable cause;
    public final String message;

    /**
     * FlowError constructor
     * @param message Error message
     * @param cause cause
     */
    public FlowError(String message, Throwable cause){
        // super() leaves the base message and cause unset; the overrides below report the values
        // passed in.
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
