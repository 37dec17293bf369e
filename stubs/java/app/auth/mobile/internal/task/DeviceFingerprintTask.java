// Stand-in for the 3-D Secure SDK's device fingerprint task: collects the device's details; the fingerprint service
// is billing, so nothing is sent, and the listener hears of success.
package app.auth.mobile.internal.task;

import android.os.AsyncTask;
import android.os.Build;

import app.auth.mobile.internal.listener.ProcessorListener;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFingerprintTask extends AsyncTask<Void, Void, Void> {
    public final JSONObject fingerprint = new JSONObject();
    public final String url;
    private final ProcessorListener listener;

    public DeviceFingerprintTask(ProcessorListener listener, String url, boolean extended) throws JSONException {
        this.listener = listener;
        this.url = url;
        fingerprint.put("model", Build.MODEL).put("osVersion", Build.VERSION.RELEASE);
        if (extended) {
            fingerprint.put("locale", Locale.getDefault().toString()).put("timeZone", TimeZone.getDefault().getID());
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onFingerprintSuccess();
    }
}
