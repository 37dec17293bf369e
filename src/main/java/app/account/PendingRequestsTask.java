/*
 * Fetches pending requests from a server endpoint on a background thread, turns the JSON reply
 * into PendingSubscription objects, and reports them to a PendingRequestsListener on the UI
 * thread. onPreExecute shows a blocking progress dialog, and doInBackground sets the succeeded,
 * empty and requests fields. onPostExecute then dismisses the dialog and passes those three fields
 * to the listener. setListener must be called before execute, because onPostExecute calls the
 * listener directly.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingRequestsTask extends AsyncTask<String, Integer, String> {

    public Context context;
    public PendingRequestsListener listener;
    public ProgressDialog progressDialog;
    /**
     * Starts true and is cleared on an unexpected reply or on any exception.
     */
    public boolean succeeded = true;
    public boolean empty = false;
    /**
     * Stays null when the reply is empty or the request fails, and the listener receives it as it
     * is.
     */
    public ArrayList<PendingSubscription> requests;
    
    public PendingRequestsTask(Context context) {
        this.context = context;
    }
    
    public void setListener(PendingRequestsListener listener) {
        this.listener = listener;
    }
    

    @Override
    public String doInBackground(String... params) {
        // Lines are appended without their line breaks, which leaves JSON content unchanged.
        String result = "";
        InputStream inputStream = null;
        try {
            URL address = new URL("https://server.example/app/select_ssaid_requests.php");
            HttpURLConnection connection = (HttpURLConnection)address.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();
            inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            reader.close();
            inputStream.close();
            connection.disconnect();
            // A bare empty array means there are no requests and still counts as success.
            if (result.equals("[]")) {
                empty = true;
            }
            else {
                // A usable reply must begin with the REQUEST_RESULT_TAG key. Anything else marks
                // failure and is logged with the raw reply.
                if (result.startsWith("{\"REQUEST_RESULT_TAG\"")) {
                    JSONObject jo = new JSONObject(result);
                    JSONArray jsonArray = jo.getJSONArray("REQUEST_RESULT_TAG");
                    if (jsonArray.length() == 0) {
                        empty = true;
                    }
                    else {
                        empty = false;
                        requests = new ArrayList<PendingSubscription>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each entry supplies only full_name, phone_number, email and
                            // new_ssaid, and the three middle constructor arguments get empty
                            // strings. A missing key throws JSONException, which the catch turns
                            // into failure.
                            requests.add(new PendingSubscription
                                         (jsonArray.getJSONObject(i).getString("full_name"),
                                          jsonArray.getJSONObject(i).getString("phone_number"),
                                          jsonArray.getJSONObject(i).getString("email"),
                                          "",
                                          "",
                                          "",
                                          jsonArray.getJSONObject(i).getString("new_ssaid"))
                                        );
                        }
                    }
                }
                else {
                    succeeded = false;
                    Log.e("ERR", getClass().getName() + " -- " + "result : " + result);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
            Log.e("ERR", PendingRequestsTask.class.getName() + " -- " + e + " -- ");
            // The null return does not affect onPostExecute, which reads only the fields.
            return null;
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        // The dialog is dismissed before the listener runs.
        progressDialog.dismiss();
        listener.onPendingRequests(succeeded, empty, requests);
    }

    @Override
    public void onPreExecute() {
        // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
        progressDialog = ProgressDialog.show
            (context, "Veuillez patienter", "Récupération en cours des demandes en attente ...", false, false);
    }
    
}
