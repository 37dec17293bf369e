// Stand-in for the 3-D Secure SDK's init answer: the merchant's org unit, the BIN configuration and the service URLs.
package app.auth.mobile.model;

import org.json.JSONObject;

public class SessionStatus {

    public static class OrgUnit {
        public final String id;

        public OrgUnit(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public final OrgUnit orgUnit;
    public final JSONObject binConfig;
    public final String fingerprintUrl;
    public final String dataUrl;

    public SessionStatus(String orgUnitId, JSONObject binConfig, String baseUrl) {
        this.orgUnit = new OrgUnit(orgUnitId);
        this.binConfig = binConfig;
        this.fingerprintUrl = baseUrl + "fingerprint";
        this.dataUrl = baseUrl + "data";
    }

    public OrgUnit getOrgUnit() {
        return orgUnit;
    }

    public JSONObject getBinConfig() {
        return binConfig;
    }
}
