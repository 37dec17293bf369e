/*
 * Plain holder for the transaction id, reference id, payload, token and two flags, read and
 * written through accessors with no validation. enabled and valid are Boolean wrappers, so until
 * they are set they are null rather than false, and isEnabled then returns null.
 */
package app.auth.processor;

public class TransactionInfo {

    public String transactionId;
    public String referenceId;
    public Boolean enabled;
    public Boolean valid;
    public String payload;
    public String tokenValue;

    public String getPayload() {
        return payload;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * Returns the wrapper, so a caller that unboxes it into a boolean before setEnabled has been
     * called gets a NullPointerException.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public String getTokenValue() {
        return tokenValue;
    }

}
