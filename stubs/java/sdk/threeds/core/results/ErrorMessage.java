// Stand-in for the 3-D Secure SDK's challenge error result: an error code and its description.
package sdk.threeds.core.results;

public class ErrorMessage {
    public final String errorCode;
    public final String errorDescription;

    public ErrorMessage(String errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }
}
