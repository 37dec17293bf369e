/*
 * Parses a CRes JSON string into final fields, decodes its Base64url HTML as UTF-8, and runs
 * validate once in the constructor, storing the outcome. Missing keys become empty strings through
 * optString, so no string field is null. A null message in validationResult means every check
 * passed.
 */
package c.c.c.a.challenge;

import android.util.Base64;

import app.permission.InputValidator;
import app.permission.SdkConstants;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A decoded challenge message (CRes) from the ACS, checked on creation: validationResult tells
 * whether it holds what a challenge needs.
 */
public class ChallengeConfig implements Serializable {

    public final String threeDsServerTransId;
    public final String acsTransId;
    public final String sdkTransId;
    public final String messageType;
    public final String messageVersion;
    public final String uiType;
    public final String transactionStatus;
    public final String challengeCompletionIndicator;
    public final String challengeInfoHeader;
    /** The HTML of a type 05 challenge, decoded from its Base64url form. */
    public final String acsHtml;
    public final ValidationResult validationResult;

    public ChallengeConfig(String json) throws JSONException, UnsupportedEncodingException {
        JSONObject cres = new JSONObject(json);
        threeDsServerTransId = cres.optString("threeDSServerTransID");
        acsTransId = cres.optString("acsTransID");
        sdkTransId = cres.optString("sdkTransID");
        messageType = cres.optString("messageType");
        messageVersion = cres.optString("messageVersion");
        uiType = cres.optString("acsUiType");
        transactionStatus = cres.optString("transStatus");
        challengeCompletionIndicator = cres.optString("challengeCompletionInd");
        challengeInfoHeader = cres.optString("challengeInfoHeader");
        // Base64.decode throws IllegalArgumentException on malformed input, and that exception
        // leaves the constructor unchecked.
        acsHtml = new String(Base64.decode(cres.optString("acsHTML"), Base64.URL_SAFE), "UTF-8");
        // Runs last, because validate reads the fields assigned above.
        validationResult = new ValidationResult(validate());
    }

    /**
     * Returns the first error message found, or null when the message passes. The message type is
     * checked alone first so that a wrong type gets its own error, while all other checks share
     * the format error.
     */
    private String validate() {
        if (!messageType.equalsIgnoreCase(SdkConstants.MSG_CRES)) {
            return SdkConstants.ERROR_MSG_NOT_CRES;
        }
        // Because && binds tighter than ||, uiType is checked against the five codes only when the
        // indicator equals N, ignoring case. For example, indicator Y with an empty uiType passes
        // this check, while N with uiType 06 fails.
        if (!SdkConstants.SUPPORTED_SDK_VERSIONS.contains(messageVersion)
                || !InputValidator.isNonEmptyOfLength(threeDsServerTransId, 36)
                || !InputValidator.isNonEmptyOfLength(acsTransId, 36)
                || !InputValidator.isNonEmptyOfLength(sdkTransId, 36)
                || !InputValidator.isOneOfIgnoreCase(challengeCompletionIndicator, 1, new String[]{"Y", "N"})
                || challengeCompletionIndicator.equalsIgnoreCase("N")
                && !InputValidator.isOneOfIgnoreCase(uiType, 2, new String[]{"01", "02", "03", "04", "05"})) {
            return SdkConstants.ERROR_MSG_INVALID_FORMAT;
        }
        return null;
    }

    public String getThreeDsServerTransId() {
        return threeDsServerTransId;
    }

    public String getAcsTransId() {
        return acsTransId;
    }

    public String getSdkTransId() {
        return sdkTransId;
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    public String getUiType() {
        return uiType;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getChallengeCompletionIndicator() {
        return challengeCompletionIndicator;
    }

    /**
     * Serializable, like the outer class that holds it as a field.
     */
    public static class ValidationResult implements Serializable {
        public final String message;

        public ValidationResult(String message) {
            this.message = message;
        }

        /**
         * Valid exactly when no error message was stored.
         */
        public boolean isValid() {
            return message == null;
        }

        public String getMessage() {
            return message;
        }
    }
}
