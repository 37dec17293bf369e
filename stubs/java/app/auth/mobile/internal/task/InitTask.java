// Stand-in for the 3-D Secure SDK's init call. The service is billing, so nothing is sent: the session comes from the
// merchant's JWT (session id = its "jti" claim, org unit = "OrgUnitId"), with URLs from ErrorReporter's settings.
package app.auth.mobile.internal.task;

import android.os.AsyncTask;
import android.util.Base64;

import app.auth.mobile.internal.listener.ProcessorListener;
import app.auth.mobile.model.SessionStatus;
import app.auth.processor.FingerprintSession;
import app.net.error.ErrorReporter;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InitTask extends AsyncTask<Void, Void, Void> {
    private final ProcessorListener listener;
    private final String jwt;
    private final JSONObject config;
    private FingerprintSession session;
    private String error;

    public InitTask(ProcessorListener listener, String jwt, String configJson) throws JSONException {
        this.listener = listener;
        this.jwt = jwt;
        this.config = new JSONObject(configJson);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String[] parts = jwt.split("\\.");
            if (parts.length != 3) {
                throw new JSONException("not a JWT");
            }
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            FingerprintSession s = new FingerprintSession();
            s.setConsumerSessionId(claims.optString("jti", UUID.randomUUID().toString()));
            s.setStatus(new SessionStatus(claims.optString("OrgUnitId"), claims, ErrorReporter.Settings.baseUrl()));
            s.setTimeout(config.optString("challengeTimeout"));
            session = s;
        } catch (JSONException | IllegalArgumentException e) {
            error = e.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (session != null) {
            listener.onFingerprintComplete(session);
        } else {
            listener.onInitError(10206, "Invalid JWT: " + error);
        }
    }
}
