/*
 * Asks a server which accounts match a phone number and an email, on a background thread, and
 * collects the phone numbers it returns. onPreExecute shows a blocking progress dialog.
 * doInBackground POSTs both values as a form, parses the reply into phoneNumbers and records
 * failure in succeeded. onPostExecute dismisses the dialog and passes the outcome to the listener,
 * so setListener must be called before execute.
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

public class DuplicateAccountCheckTask extends AsyncTask<String, Integer, String> {

    public Context context;
    public ProgressDialog progressDialog;
    public DuplicateAccountListener listener;
    /**
     * Starts true and is cleared only in the catch block; onPostExecute reads it to choose between
     * passing phoneNumbers or null.
     */
    public boolean succeeded = true;
    /**
     * Stays null until doInBackground reaches parsing; an empty list means the server answered
     * with [].
     */
    public ArrayList<String> phoneNumbers;

    public DuplicateAccountCheckTask(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(String... params) {
        // Expects params[0] as the phone number and params[1] as the email; fewer than two params
        // or a null value throws inside the try and ends as a failure.
        try {
            URL url = new URL("https://app.example/api/check_duplicate_account_information.php");
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            // Both timeouts are 15 000 ms, so a stalled server fails the task after about 15 s per
            // phase instead of hanging.
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.connect();

            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // Each key and value is URL-encoded, so characters such as & or = in the email cannot
            // split the form fields.
            String dataToSend = URLEncoder.encode("USER_PHONE_NUMBER_TAG", "UTF-8") + "=" + URLEncoder.encode(params[0], "UTF-8") + "&"
                    + URLEncoder.encode("USER_EMAIL_TAG", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
            bufferedWriter.write(dataToSend);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            // For an HTTP error status getInputStream throws, which lands in the catch block.
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
            String line = "";
            String result = "";
            // readLine drops line terminators, so a reply of [] followed by a newline becomes
            // exactly [] and still matches the check below.
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }

            bufferedReader.close();
            inputStream.close();
            httpURLConnection.disconnect();

            // Allocated before parsing, so a reply of [] yields an empty list rather than null.
            phoneNumbers = new ArrayList<>();
            if (!result.equals("[]")) {
                // Any other reply must be a JSON object holding a REQUEST_RESULT_TAG array of
                // objects, each with a phone_number string; anything else throws a JSONException
                // and the task fails.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("REQUEST_RESULT_TAG");
                for (int i = 0; i < jsonArray.length(); i++) {
                    phoneNumbers.add(jsonArray.getJSONObject(i).getString("phone_number"));
                }
            }

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Clearing the flag makes onPostExecute report failure and pass null instead of a
            // possibly half-filled list.
            succeeded = false;
            Log.e("ERR", DuplicateAccountCheckTask.class.getName() + "\n" + ex + " -- ");
            return null;
        }
    }

    public void setListener(DuplicateAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(String result) {
        // Runs on the UI thread after doInBackground and relies on onPreExecute having created the
        // dialog.
        progressDialog.dismiss();
        listener.onDuplicateAccountResult(succeeded, succeeded ? phoneNumbers : null);

    }

    @Override
    public void onPreExecute() {
        // The dialog is not cancelable, so the user stays blocked until onPostExecute dismisses
        // it.
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Vérification des informations du compte en cours ...", false, false);
    }

}
