// Stand-in for the 3-D Secure SDK's validation result: validated or not, the outcome code, an error number and text.
package app.auth.mobile.model;

public class ValidateResponse {
    public final boolean validated;
    public final ActionCode actionCode;
    public final int errorNumber;
    public final String errorDescription;

    public ValidateResponse(boolean validated, ActionCode actionCode, int errorNumber, String errorDescription) {
        this.validated = validated;
        this.actionCode = actionCode;
        this.errorNumber = errorNumber;
        this.errorDescription = errorDescription;
    }
}
