// Stand-in for the 3-D Secure SDK's configuration: fingerprint mode, data submission, challenge timeout (minutes), UI styles.
package app.auth.mobile.model;

import org.json.JSONObject;

import sdk.threeds.shared.customization.UiCustomization;

public class ConfigurationParameters {
    public boolean fingerprintSync;
    public boolean extendedFingerprint;
    public boolean dataSubmitEnabled = true;
    public JSONObject environment;
    public int challengeTimeout = 5;
    public UiCustomization uiCustomization = new UiCustomization();
    public JSONObject challengeOptions = new JSONObject();

    public boolean isFingerprintSync() {
        return fingerprintSync;
    }

    public boolean getFingerprintOption() {
        return extendedFingerprint;
    }

    public boolean isDataSubmitEnabled() {
        return dataSubmitEnabled;
    }

    public JSONObject getEnvironment() {
        return environment;
    }

    public int getChallengeTimeout() {
        return challengeTimeout;
    }

    public UiCustomization getUiCustomization() {
        return uiCustomization;
    }

    public JSONObject getChallengeOptions() {
        return challengeOptions;
    }
}
