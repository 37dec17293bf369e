/*
 * Sends a JSON error payload by HTTP POST on a background thread, after first cancelling any call
 * held by the RequestTracker. The target URL comes from the constructor or from the reporter's
 * settings. Failures while sending or while building the JSON are logged as an ErrorEvent instead
 * of being thrown, and the connection is released on every path.
 */
package app.net.error;

import android.os.AsyncTask;

import app.event.ErrorEvent;
import sdk.threeds.core.base.session.RequestTracker;
import c.c.c.a.challenge.JsonPayload;
import app.permission.EventLogger;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public class ErrorReportTask extends AsyncTask<Void, Void, Void> {

    public final String tag = "ErrorTask";
    public final ErrorReporter reporter = ErrorReporter.getInstance();

    public final JsonPayload payload;
    /**
     * This stays null when the one-argument constructor finds no URL in the settings, so the URL
     * constructor in doInBackground then fails and the failure is logged.
     */
    public String url;

    public ErrorReportTask(JsonPayload payload) {
        this.payload = payload;

        // The settings are read when the task is built, not when it runs.
        if (reporter.settings.getUrl() != null) {
            this.url = reporter.settings.getUrl();
        }
    }

    public ErrorReportTask(JsonPayload payload, String url) {
        this.payload = payload;
        this.url = url;
    }

    @Override
    public Void doInBackground(Void... params) {
        HttpURLConnection conn = null;

        try {
            // Cancel any request still in progress before reporting the error
            if (RequestTracker.getInstance().getCall() != null) {
                RequestTracker.getInstance().getCall().cancel();
            }

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Encoding", "");
            // Connecting and waiting for the response are each limited to 8 seconds.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);

            OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream());
            osw.write(payload.toJson().toString());
            // Flushing pushes the buffered JSON into the connection before the response code is
            // requested.
            osw.flush();
            // Reading the response code sends the request; the result itself is not used
            conn.getResponseCode();
            return null;
        } catch (IOException e) {
            // I/O failures, including a malformed or missing URL, are logged here with the same
            // code as JSON failures.
            EventLogger.getInstance().logEntry(tag,
                new ErrorEvent(11421,
                    "Exception while executing task \n"+e.getLocalizedMessage()));
        } catch (JSONException e) {
            EventLogger.getInstance().logEntry(tag,
                new ErrorEvent(11421,
                    "Exception while executing task \n"+e.getLocalizedMessage()));
        } finally {
            // The connection is null when building the URL or opening the connection threw.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
