// Stand-in for the 3-D Secure SDK's configuration serializer: the configuration as JSON text.
package app.auth.mobile.internal.util;

import app.auth.mobile.model.ConfigurationParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSerializer {
    public static String toJson(ConfigurationParameters config) {
        try {
            return new JSONObject()
                    .put("fingerprintSync", config.isFingerprintSync())
                    .put("extendedFingerprint", config.getFingerprintOption())
                    .put("dataSubmitEnabled", config.isDataSubmitEnabled())
                    .put("challengeTimeout", config.getChallengeTimeout())
                    .put("environment", config.getEnvironment())
                    .put("challengeOptions", config.getChallengeOptions())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
