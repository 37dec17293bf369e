/*
 * Fetches the number of non-subscribed users from a server script off the main thread and hands it
 * to a NonSubscribedUsersCountListener. onPreExecute opens a blocking progress dialog.
 * doInBackground posts the request and parses the JSON reply into userCount and succeeded.
 * onPostExecute closes the dialog and reports both values. setListener must be called before
 * execute, because onPostExecute calls the listener unconditionally.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class NonSubscribedUsersCountTask extends AsyncTask<String, Integer, String> {

    public Context context;
    public NonSubscribedUsersCountListener listener;

    public String statusText;
    public ProgressDialog progressDialog;

    /**
     * Starts true and is cleared by every failure path in doInBackground; onPostExecute reads it
     * after the background work has finished.
     */
    public boolean succeeded = true;

    public String userCount = null;

    public NonSubscribedUsersCountTask(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(String... unUsed) {
        try {
            URL url = new URL("https://api.example/app/select_number_of_non_subscribed_users.php");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");

            // Set the timeout
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);

            // "setDoOutput" to 'true' if you are going to post data to a web server
            connection.setDoOutput(true);
            // "setDoInput" to 'true' if you are going to receive
            // data from a web server
            connection.setDoInput(true);
            connection.setUseCaches(false);

            connection.connect();

            InputStream respBodyIs = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(respBodyIs, "iso-8859-1"));

            // Lines are joined with no separator, so the reply is handled as one JSON string and
            // any line breaks in it are dropped.
            String result = "";
            String line;
            while ((line = reader.readLine()) != null) {
                result += line;
            }

            reader.close();
            respBodyIs.close();
            connection.disconnect();

            // Parsing the string
            if (result.startsWith("{\"REQUEST_RESULT_TAG\"")) {
                JSONArray array = new JSONObject(result).getJSONArray("REQUEST_RESULT_TAG");
                // Only the first array element is read, so a reply of
                // {"REQUEST_RESULT_TAG":[{"users_number":"42"}]} gives userCount "42". An empty
                // array makes getJSONObject(0) throw, which lands in the catch and marks failure.
                JSONObject obj = array.getJSONObject(0);

                userCount = obj.getString("users_number");
            } else {
                succeeded = false;

                Log.e(getClass().getName() + " -- ERR", result);
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();

            succeeded = false;

            Log.e("ERR", NonSubscribedUsersCountTask.class.getName() + "\n" + e + " -- ");
        }

        return null;
    }

    public void setListener(NonSubscribedUsersCountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();

        listener.onUsersCountLoaded(succeeded, userCount);
    }

    @Override
    public void onPreExecute() {
        // Show Progress Dialog
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Récupération du nombre d'utilisateurs non abonnés en cours ...", false, false);
    }
}
