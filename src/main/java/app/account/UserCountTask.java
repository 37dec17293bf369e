/*
 * Fetches the total user count from a web endpoint in the background, shows a blocking progress
 * dialog while it runs, and reports the outcome to a UserCountCallback. doInBackground fills the
 * success and userCount fields, and onPostExecute reads them on the UI thread. setListener must be
 * called before execute, because onPostExecute calls the listener without a null check. The
 * context must be able to host a dialog, because onPreExecute shows one.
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

public class UserCountTask extends AsyncTask<String, Integer, String> {

    /**
     * Starts true and is cleared only on a failure path; userCount stays null whenever success
     * ends false.
     */
    public boolean success = true;
    public Context context;
    public ProgressDialog progressDialog;
    public String userCount;

    public UserCountCallback listener;

    public UserCountTask(Context context){
        this.context = context;
    }

    @Override
    public String doInBackground(String... params) {
        String response = "";
        try{
            URL url = new URL("https://api.example/mathobac/select_users_number.php");

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // POST with no body written; the endpoint takes no parameters.
            connection.setRequestMethod("POST");
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);

            connection.setDoOutput(true);
            connection.setDoInput(true);

            connection.setUseCaches(false);
            connection.connect();

            InputStream is = connection.getInputStream();
            // Bytes are decoded as ISO-8859-1 and lines are joined without separators, so the
            // response is one string.
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "iso-8859-1"));
            String line;
            while ((line = br.readLine()) != null) {
                response += line;
            }
            br.close();
            is.close();
            connection.disconnect();

            // Expects a shape like {"REQUEST_RESULT_TAG":[{"users_number":"42"}]} and reads only
            // the first row. An empty array makes getJSONObject(0) throw, which the catch below
            // turns into a failure.
            if (response.startsWith("{\"REQUEST_RESULT_TAG\"")) {
                JSONObject jsonObj = new JSONObject(response);
                JSONArray rows = jsonObj.getJSONArray("REQUEST_RESULT_TAG");
                JSONObject c = rows.getJSONObject(0);
                userCount = c.getString("users_number");
            } else {
                success = false;
                Log.e(getClass().getName() + " -- ERR", response);
            }

        }catch (Exception ex){
            ex.printStackTrace();
            success = false;
            Log.e("ERR", UserCountTask.class.getName() + "\n" + ex.getMessage() + " -- " );
            // The returned string is not read by onPostExecute; the outcome travels through
            // success and userCount instead.
            return null;
        }
        return response;
    }

    public void setListener(UserCountCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(String result) {
        // Closes the dialog opened in onPreExecute before the callback runs.
        progressDialog.dismiss();
        listener.onUserCountReceived(success, userCount);
    }

    @Override
    public void onPreExecute() {
        // The last two arguments make the dialog not indeterminate and not cancelable, so the user
        // cannot dismiss it before the task finishes.
        progressDialog = ProgressDialog.show(this.context, "Veuillez patienter", "Récupération en cours du nombre total des utilisateurs ...", false, false);
    }
}
