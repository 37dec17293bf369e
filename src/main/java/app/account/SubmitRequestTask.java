/*
 * Posts a login and an optional SSAID as a URL-encoded form to a service endpoint on a background
 * thread. It reports success or failure to a SuccessCallback on the UI thread, with a
 * non-cancelable progress dialog shown while the request runs. setListener must be called before
 * execute, because onPostExecute calls the listener unconditionally.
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

public class SubmitRequestTask  extends AsyncTask<String, Integer, String> {

    public Context context;
    public ProgressDialog progressDialog;

    public SuccessCallback listener;
    /**
     * Starts true and is set false when the response body differs from the expected token or on
     * any exception; onPostExecute reports only this flag.
     */
    public boolean succeeded = true;

    public SubmitRequestTask(Context context) {
        this.context = context;
    }

    @Override
    public String  doInBackground(String... params) {
        try {
            //Establish connection to request webpage
            URL url = new URL("https://backend.example/service/" + params[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            // Limits of 15 s apply both to connecting and to each read.
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);

            //Enable input and output
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            //Capture connection output stream
            OutputStream connOutputStream = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(connOutputStream, "UTF-8"));

            //Send request parameters (content)
            String postData;
            if (params[2].isEmpty()) {
                postData = URLEncoder.encode("USER_LOGIN_TAG", "UTF-8") + "="
                        + URLEncoder.encode(params[1], "UTF-8");
            } else {
                postData = URLEncoder.encode("USER_LOGIN_TAG", "UTF-8") + "="
                        + URLEncoder.encode(params[1], "UTF-8") + "&"
                        + URLEncoder.encode("SSAID_TAG", "UTF-8") + "="
                        + URLEncoder.encode(params[2], "UTF-8");
            }
            writer.write(postData);
            //Flush remaining output data to the server
            writer.flush();
            writer.close();
            connOutputStream.close();

            //Capture connection input stream
            InputStream connInputStream = connection.getInputStream();
            // The response is decoded as ISO-8859-1 and its lines are joined without separators,
            // so a multi-line body is compared as one string.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connInputStream,
                    "iso-8859-1"));

            //Retrieve response from the server
            String line;
            String response = "";
            while ((line = reader.readLine()) != null) {
                response += line;
            }

            reader.close();
            connInputStream.close();
            connection.disconnect();
            // Only an exact match with this token counts as success; any other body is logged and
            // flagged as a failure.
            if (!response.equals("succeessful")){
                succeeded = false;
                Log.e("ERR", this.getClass().getName()+"--"+response);
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
            Log.e("ERR", SubmitRequestTask.class.getName()+"\n"+e.getClass().getSimpleName()+" -- "+e.getMessage());

        }
        return null;
    }

    public void setListener(SuccessCallback listener){
        this.listener = listener;
    }

    @Override
    public void onPostExecute(String result) {
        // This is executed on UI thread.
        progressDialog.dismiss();
        // The returned string is ignored here; the listener receives only the boolean.
        listener.onResult(succeeded);
    }

    @Override
    public void onPreExecute() {
        // The dialog is created on the UI thread before doInBackground starts and is dismissed in
        // onPostExecute.
        progressDialog = ProgressDialog.show(context, "Veuillez patienter",
                "Traitement de votre demande en cours ...", false, false);
    }

}
