/*
 * Unchecked exception with message and cause kept in fields and returned by overridden getters.
 */
package app.flow.error;

public class FlowRetryException extends RuntimeException {
    public final Throwable cause;
    public final String message;

    public FlowRetryException(String message, Throwable cause){
        super();
        this.message = message;
        this.cause = cause;
    }


    /**
     * Without this override the base, built by super(), would report no cause.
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
