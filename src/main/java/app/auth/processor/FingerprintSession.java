/*
 * Holds the session result of the init exchange. CcaProcessor stores it, compares its consumer
 * session id to spot a repeat report, and passes that id to the init receiver on setup completion.
 * Its status gives the fingerprint and data URLs, the org unit and the bin configuration, and
 * processBin only proceeds when the error code is 0 and status is set.
 */
package app.auth.processor;

import app.auth.mobile.model.SessionStatus;

public class FingerprintSession {
    public String consumerSessionId;
    public SessionStatus status;
    /**
     * 0 is the only value processBin accepts; any other value fails that call with code 10411.
     */
    public int errorCode;
    public String deviceId;
    public String sessionId;
    public String clientId;
    public String timeout;
    public String kid;
    public String mobileId;
    public String orgId;

    /**
     * May be null; processBin checks it, but onFingerprintComplete reads it without a check.
     */
    public SessionStatus getStatus() {
        return status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setStatus(SessionStatus status) {
        this.status = status;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getConsumerSessionId() {
        return consumerSessionId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setConsumerSessionId(String consumerSessionId) {
        this.consumerSessionId = consumerSessionId;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
