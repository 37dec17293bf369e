/*
 * Builds a 3-D Secure challenge request (CReq) from challenge settings and user input, keeping
 * each field as a char array so it can be wiped after use. The first constructor copies the
 * transaction identifiers from a ChallengeConfig and records at most one user action. The second
 * constructor takes the identifiers and the counter directly and leaves config null. buildBaseJson
 * writes the shared identifiers, and buildChallengeJson adds the action fields according to the
 * config's UI type, so it needs a request made by the first constructor. wipeSecrets and wipeAll
 * clear the arrays on background tasks.
 */
package c.c.c.a.challenge;

import android.os.AsyncTask;

import app.permission.CharArrayUtils;
import app.permission.EventLogger;
import app.permission.SdkConstants;
import threeds.text.format.helper.LogFormatter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Challenge request (CReq) message.
 */
public class ChallengeRequest {

    public final String messageTypeName = "CREQ";
    public final EventLogger logger = EventLogger.getInstance();
    /**
     * Only the first constructor sets this, and buildChallengeJson and supportsChallengeFields
     * read its UI type.
     */
    public ChallengeConfig config;
    public char[] challengeWindowSize;
    public char[] deviceData;
    public char[] notificationURL;
    public char[] requestorData;
    public char[] sdkAppId;
    /**
     * Holds the three-character padded counter from setSdkCounterStoA; the first constructor never
     * sets it, so it stays null there.
     */
    public char[] sdkCounterStoA;
    public List<JSONObject> messageExtension;
    public char[] resendChallenge;
    public char[] challengeDataEntry;
    public char[] challengeNoEntry;
    public char[] challengeHTMLDataEntry;
    public char[] challengeCancel;
    public boolean oobContinue;
    public char[] whitelistingDataEntry;
    public char[] threeDSRequestorAppURL;
    public char[] messageType;
    public char[] messageVersion;
    public char[] threeDsServerTransId;
    public char[] acsTransId;
    public char[] sdkTransId;


    public ChallengeRequest(ChallengeConfig challengeConfig, ChallengeInput input) {

        config = challengeConfig;
        this.threeDsServerTransId = CharArrayUtils.toCharArray(challengeConfig.getThreeDsServerTransId());
        this.acsTransId = CharArrayUtils.toCharArray(challengeConfig.getAcsTransId());
        setSdkTransId(CharArrayUtils.toCharArray(challengeConfig.getSdkTransId()));
        setMessageType(CharArrayUtils.toCharArray("CReq"));
        setMessageVersion(CharArrayUtils.toCharArray(challengeConfig.getMessageVersion()));

        // The chain is ordered by priority, and only the first non-empty input is recorded: if
        // both cancel and resend are non-empty, only challengeCancel is set.
        if (!CharArrayUtils.isNullOrEmpty(input.cancel)) {
            logger.logInfo("CREQ", "Cancel called");
            setChallengeCancel(input.cancel);

        } else if (!CharArrayUtils.isNullOrEmpty(input.verify)) {

            logger.logInfo("CREQ", "Verify called");
            setChallengeDataEntry(input.verify);

        } else if (!CharArrayUtils.isNullOrEmpty(input.htmlDataEntry)) {
            setChallengeHTMLDataEntry(input.htmlDataEntry);

        } else if (!CharArrayUtils.isNullOrEmpty(input.resend)) {
            logger.logInfo("CREQ", "Resend called");
            setResendChallenge(input.resend);

        } else if (challengeConfig.getMessageVersion().equalsIgnoreCase(SdkConstants.SDK_VERSION_2_2_0)) {

            if (supportsChallengeFields()) {
                // Cloned so that wipeAll, which wipes challengeNoEntry, clears this request's copy
                // rather than the shared constant.
                setChallengeNoEntry(SdkConstants.CHAR_Y.clone());
            }
        }

        // Checked outside the action chain, so whitelisting data can go along with any action.
        if (input.getWhitelistingDataEntry() != null && !CharArrayUtils.isNullOrEmpty(input.getWhitelistingDataEntry())) {
            setWhitelistingDataEntry(input.getWhitelistingDataEntry());
        }
        // Input can only raise the flag; a false input leaves the default false.
        if (input.oobContinue) {
            setOobContinue(true);
        }

    }

    /**
     * @param threeDsServerTransId the 3DS Server transaction id (threeDSServerTransID)
     * @param acsTransId           the ACS Transaction ID (acsTransID)
     * @param sdkCounterStoA       the sdkCounterStoA value
     * @param sdkTransId       the SDK transaction id
     * @param messageVersion   the message version
     * @param threeDSRequestorAppURL the requestor app URL, set only if not empty
     */
    public ChallengeRequest(char[] threeDsServerTransId, char[] acsTransId, int sdkCounterStoA, char[] sdkTransId, char[] messageVersion, char[] threeDSRequestorAppURL) {
        // The caller's arrays are stored as references, not copied, so wipeAll later overwrites
        // the caller's own arrays.
        this.threeDsServerTransId = threeDsServerTransId;
        this.acsTransId = acsTransId;
        setMessageType(CharArrayUtils.toCharArray("CReq"));
        setMessageVersion(messageVersion);
        setSdkTransId(sdkTransId);
        setSdkCounterStoA(sdkCounterStoA);
        if(!CharArrayUtils.isNullOrEmpty(threeDSRequestorAppURL)){
            setThreeDSRequestorAppURL(threeDSRequestorAppURL);
        }

    }



    private void setOobContinue(boolean oobcontinue) {
        this.oobContinue = oobcontinue;
    }


    // keeps the last three characters of "00" + counter
    public void setSdkCounterStoA(int sdkCounterStoA) {
        // For example, counter 7 gives "007" and 12 gives "0012", which is cut to "012"; 1234
        // gives "001234", which is cut to "234", so only the last three digits survive.
        String paddedSdkCounterStoA = LogFormatter.pad("00", sdkCounterStoA);
        // The length is at least three because the padded text is "00" plus at least one digit, so
        // the start index is never negative.
        paddedSdkCounterStoA = paddedSdkCounterStoA.substring(paddedSdkCounterStoA.length() - 3);
        this.sdkCounterStoA = CharArrayUtils.toCharArray(paddedSdkCounterStoA);
    }


    public void setChallengeCancel(char[] s) {
        challengeCancel = s;
    }

    public char[] getAcsTransId() {
        return acsTransId;
    }

    public void setChallengeDataEntry(char[] x) {
        challengeDataEntry = x;
    }

    public char[] getChallengeCancel() {
        return challengeCancel;
    }

    public void setChallengeHTMLDataEntry(char[] s) {
        challengeHTMLDataEntry = s;
    }

    public char[] getChallengeDataEntry() {
        return challengeDataEntry;
    }

    public void setMessageType(char[] s) {
        messageType = s;
    }

    public char[] getChallengeHTMLDataEntry() {
        return challengeHTMLDataEntry;
    }


    public void setMessageVersion(char[] s) {
        messageVersion = s;
    }

    public boolean isOobContinue() {
        return oobContinue;
    }

    public void setResendChallenge(char[] ch) {
        resendChallenge = ch;
    }

    public char[] getResendChallenge() {
        return resendChallenge;
    }

    public void setSdkTransId(char[] sdkTransId) {
        this.sdkTransId = sdkTransId;
    }

    public char[] getSdkTransId() {
        return sdkTransId;
    }

    public void setWhitelistingDataEntry(char[] whitelistingDataEntry) {
        this.whitelistingDataEntry = whitelistingDataEntry;
    }

    public char[] getWhitelistingDataEntry() {
        return whitelistingDataEntry;
    }


    public void setThreeDSRequestorAppURL(char[] s) {
this.threeDSRequestorAppURL = s;
    }

    public char[] getThreeDSRequestorAppURL() {
        return threeDSRequestorAppURL;
    }

    public void setChallengeNoEntry(char[] x) {
        challengeNoEntry = x;
    }


    public char[] getChallengeNoEntry() {
        return challengeNoEntry;
    }

    public void setDeviceData(char[] deviceDataChar) {
        deviceData = deviceDataChar;
    }

    public char[] getDeviceData() {
        return deviceData;
    }

    public void setSdkAppId(char[] sdkAppIdChar) {
        sdkAppId = sdkAppIdChar;
    }

    public char[] getSdkAppId() {
        return sdkAppId;
    }

    public void setRequestorData(char[] requestorDataChar) {
        requestorData = requestorDataChar;
    }

    public char[] getRequestorData() {
        return requestorData;
    }

    public JSONObject buildBaseJson() throws JSONException {
        JSONObject creq =new JSONObject();

        // Unlike the other fields this one goes through new String directly, so it must be
        // non-null when the JSON is built.
        creq.put("threeDSServerTransID", new String(threeDsServerTransId));

        creq.put("acsTransID", CharArrayUtils.toStringOrNull(acsTransId));
        creq.put("messageExtension",messageExtension);
        creq.put("messageType",CharArrayUtils.toStringOrNull(messageType));
        creq.put("messageVersion",CharArrayUtils.toStringOrNull(messageVersion));
        creq.put("sdkTransID",CharArrayUtils.toStringOrNull(sdkTransId));
        creq.put("sdkCounterStoA", CharArrayUtils.toStringOrNull(sdkCounterStoA));
        // The requestor app URL key is omitted entirely when unset, rather than written with a
        // null value.
        if(getThreeDSRequestorAppURL()!=null) {
            creq.put("threeDSRequestorAppURL",CharArrayUtils.toStringOrNull(getThreeDSRequestorAppURL()));
        }


        return creq;
    }

    public JSONObject buildChallengeJson() throws JSONException {
        JSONObject creq = buildBaseJson();

        creq.put("challengeWindowSize", CharArrayUtils.toStringOrNull(challengeWindowSize));
        creq.put("notificationURL", CharArrayUtils.toStringOrNull(notificationURL));

       // Cancel and resend are written only when non-empty, so at most one of them appears after
       // the constructor's priority chain.
       if(!CharArrayUtils.isNullOrEmpty(challengeCancel)) {
            creq.put("challengeCancel", CharArrayUtils.toStringOrNull(challengeCancel));
        }
        if(!CharArrayUtils.isNullOrEmpty(resendChallenge)) {
            creq.put("resendChallenge", CharArrayUtils.toStringOrNull(resendChallenge));
        }

        // The UI type picks the entry field: "04" gets oobContinue, "05" gets
        // challengeHTMLDataEntry, and any other type, such as "01", gets challengeDataEntry. This
        // check ignores case, but supportsChallengeFields compares case-sensitively.
        if(!config.getUiType().equalsIgnoreCase("04")  && !config.getUiType().equalsIgnoreCase("05")) {
            creq.put("challengeDataEntry", CharArrayUtils.toStringOrNull(challengeDataEntry));
        }
        if(config.getUiType().equalsIgnoreCase("05")) {
            creq.put("challengeHTMLDataEntry", CharArrayUtils.toStringOrNull(challengeHTMLDataEntry));
        }
        if(config.getUiType().equalsIgnoreCase("04")){
            creq.put("oobContinue", oobContinue);
        }
        // This tests only for null, so an empty array set through the public setter is still
        // written.
        if(getWhitelistingDataEntry()!=null){
            creq.put("whitelistingDataEntry", CharArrayUtils.toStringOrNull(getWhitelistingDataEntry()));
        }

            // This repeats the UI-type gate, so a no-entry value set through the setter is dropped
            // for the OOB and HTML UI types.
            if (!CharArrayUtils.isNullOrEmpty(getChallengeNoEntry()) && supportsChallengeFields()) {
                creq.put("challengeNoEntry", CharArrayUtils.toStringOrNull(getChallengeNoEntry()));

        }
        return creq;
        }

    // true unless the UI type is "05" (HTML) or "04" (OOB)
    private boolean supportsChallengeFields(){
        boolean supports=false;
        if( !config.getUiType().equals("05") && !config.getUiType().equals("04")){
            supports=true;
        }

        return supports;
    }

    /**
     * Wipe secrets
     */
    public void wipeSecrets(){

        // The wipe runs on the AsyncTask executor and this method returns before it finishes, so
        // any JSON must be built before calling it. It leaves the transaction identifiers, message
        // type, message version and most action fields untouched; wipeAll covers those.
        AsyncTask.execute(new Runnable() {
            public void run() {
                CharArrayUtils.wipe(challengeHTMLDataEntry);
                CharArrayUtils.wipe(challengeWindowSize);
                CharArrayUtils.wipe(notificationURL);
                CharArrayUtils.wipe(resendChallenge);
                CharArrayUtils.wipe(sdkCounterStoA);
                CharArrayUtils.wipe(requestorData);
                CharArrayUtils.wipe(deviceData);
                CharArrayUtils.wipe(sdkAppId);

            }
        });
    }


    /**
     * Wipe All
     */
    public void  wipeAll(){
        wipeSecrets();
        // This task is queued separately from the one in wipeSecrets, and nothing here orders the
        // two.
        AsyncTask.execute(new Runnable() {
            public void run() {
                CharArrayUtils.wipe(whitelistingDataEntry);
                CharArrayUtils.wipe(challengeNoEntry);
                CharArrayUtils.wipe(challengeDataEntry);
                CharArrayUtils.wipe(challengeCancel);
                CharArrayUtils.wipe(threeDsServerTransId);
                CharArrayUtils.wipe(threeDSRequestorAppURL);
                CharArrayUtils.wipe(acsTransId);
                CharArrayUtils.wipe(sdkTransId);
                CharArrayUtils.wipe(messageType);
                CharArrayUtils.wipe(messageVersion);
            }
        });
    }

}
