// Stand-in for the 3-D Secure SDK's challenge completion event: the SDK transaction id and the final status (Y or N).
package sdk.threeds.core.results;

public class SuccessEvent {
    public final String transactionId;
    public final String transactionStatus;

    public SuccessEvent(String transactionId, String transactionStatus) {
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;
    }
}
