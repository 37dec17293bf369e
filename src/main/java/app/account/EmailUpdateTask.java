/*
 * Sends a login and a new email address to a server endpoint on a background thread and reports
 * through the listener whether the server accepted them. onPreExecute shows a non-cancelable
 * progress dialog. doInBackground POSTs the form and reads the whole reply. onPostExecute
 * dismisses the dialog and passes succeeded to the listener, which must be set before execute.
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

public class EmailUpdateTask extends AsyncTask<String, Integer, String> {

    public Context context;
    public ProgressDialog progressDialog;
    public EmailUpdateListener listener;
    public boolean succeeded = true;

    public EmailUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(String... params) {
        try {
            URL url = new URL("https://app.example/api/update_user_email.php");
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            // Both timeouts are 15 000 ms, so a stalled connection or read fails after about 15 s.
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.connect();

            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            String dataToSend = URLEncoder.encode("USER_LOGIN_TAG", "UTF-8") + "=" + URLEncoder.encode(params[0], "UTF-8") + "&"
                    + URLEncoder.encode("USER_EMAIL_TAG", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
            bufferedWriter.write(dataToSend);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            // HTTP error statuses make getInputStream throw, which lands in the catch block.
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
            String line = "";
            String result = "";
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }

            bufferedReader.close();
            inputStream.close();
            httpURLConnection.disconnect();
            // Success requires the reply to equal the literal exactly, with line breaks already
            // stripped by readLine; any other text, including an empty body, clears succeeded and
            // is logged.
            if (!result.equals("succeessful")) {
                succeeded = false;
                Log.e("ERR", getClass().getName() + "--" + result);
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Network and encoding errors also clear succeeded, so the listener hears false on
            // every path except an exact match.
            succeeded = false;
            Log.e("ERR", EmailUpdateTask.class.getName() + "\n" + ex + " -- ");
            return null;
        }
    }

    public void setListener(EmailUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        // Only the flag is passed on; the reply text returned by doInBackground is not used here.
        listener.onEmailUpdated(succeeded);

    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Mise à jour de l'adresse électronique en cours ...", false, false);
    }

}
