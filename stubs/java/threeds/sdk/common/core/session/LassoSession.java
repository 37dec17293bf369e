// Stand-in for the 3-D Secure SDK's device session: holds the context, the encryption key and the verifier while started.
package threeds.sdk.common.core.session;

import android.content.Context;

import org.json.JSONObject;

public class LassoSession {
    public Context context;
    public JSONObject encryptionPublicKey;
    public DeviceVerifier verifier;

    public void start(Context context, JSONObject encryptionPublicKey) {
        this.context = context.getApplicationContext();
        this.encryptionPublicKey = encryptionPublicKey;
    }

    public void setVerifier(DeviceVerifier verifier) {
        this.verifier = verifier;
    }

    public void release() {
        context = null;
        encryptionPublicKey = null;
        verifier = null;
    }
}
