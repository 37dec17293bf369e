/*
 * Asks a server whether a login exists and fetches the matching full name, on a background thread.
 * It then reports succeeded, exists and fullName to a SessionStatusListener. onPreExecute shows a
 * non-cancelable progress dialog. doInBackground POSTs the login and sorts the reply by its shape.
 * onPostExecute dismisses the dialog and calls the listener, which must be set before execute.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserExistenceTask extends AsyncTask<String, Integer, String> {

    public Context context;
    public ProgressDialog progressDialog;
    public SessionStatusListener listener;
    /**
     * Cleared for any reply other than [] or a single-row result, and on exceptions.
     */
    public boolean succeeded = true;
    public ArrayList<String> fullNames;
    /**
     * Starts true and is set false only for a [] reply, so it still reads true after a failure;
     * read it together with succeeded.
     */
    public boolean exists = true;
    /**
     * Set only when exactly one row comes back; otherwise it stays null.
     */
    public String fullName;

    public UserExistenceTask(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(String... params) {
        // Expects params[0] as the login; a missing or null value throws inside the try and counts
        // as failure.
        try {
            URL url = new URL("https://app.example/api/check_user_existence.php");
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.connect();

            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            String dataToSend = URLEncoder.encode("USER_LOGIN_TAG", "UTF-8") + "=" + URLEncoder.encode(params[0], "UTF-8");
            bufferedWriter.write(dataToSend);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
            String line = "";
            String result = "";
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line breaks, so a reply of [] followed by a newline still equals
                // [] below.
                result += line;
            }

            bufferedReader.close();
            inputStream.close();
            httpURLConnection.disconnect();
            // A reply of [] means no such login and still counts as success; a JSON object
            // starting with the REQUEST_RESULT_TAG key is parsed; any other text is a failure.
            if (result.equals("[]")) {
                exists = false;
                return result;
            }
            else if (result.startsWith("{\"REQUEST_RESULT_TAG\"")) {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("REQUEST_RESULT_TAG");
                fullNames = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each row must be an object with a full_name string, otherwise a
                    // JSONException sends the task to the catch block.
                    fullNames.add(jsonArray.getJSONObject(i).getString("full_name"));
                }
                // Exactly one row is required: with two rows, or with an empty array, succeeded is
                // cleared and fullName stays null.
                if (fullNames.size() == 1) {
                    exists = true;
                    fullName = fullNames.get(0);
                    return result;
                }
                else {
                    succeeded = false;
                    Log.e(getClass().getName() + " -- ERR", result);
                    return result;
                }
            }
            else {
                // Covers server error text or any reply that does not start with that exact key;
                // the reply is logged.
                succeeded = false;
                Log.e(getClass().getName() + " -- ERR", result);
                return result;
            }
        } catch (Exception ex) {
            // Also reached for HTTP error statuses, where getInputStream throws, and for malformed
            // JSON after the prefix check.
            ex.printStackTrace();
            succeeded = false;
            Log.e("ERR", UserExistenceTask.class.getName() + "\n" + ex + " -- ");
            return null;
        }
    }

    public void setListener(SessionStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        // exists and fullName are passed as they stand even on failure, so fullName is null unless
        // exactly one row matched.
        listener.onSessionStatus(succeeded, exists, fullName);

    }

    @Override
    public void onPreExecute() {
        // The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Vérification de l\'idenitifiant en cours ...", false, false);
    }

}
