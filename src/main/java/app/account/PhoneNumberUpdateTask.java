/*
 * Runs a background POST that sends a login and a new phone number to the server. A blocking
 * progress dialog is shown while it runs, and a boolean result is reported through
 * PhoneNumberUpdateListener. succeeded starts true and is cleared by doInBackground on any
 * unexpected reply or exception, then read on the UI thread in onPostExecute. setCallback must be
 * called before execute, because onPostExecute calls callback without a null check.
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

public class PhoneNumberUpdateTask extends AsyncTask<String,Integer,String> {

    public Context context;
    public ProgressDialog progressDialog;
    public PhoneNumberUpdateListener callback;
    public boolean succeeded = true;

    public PhoneNumberUpdateTask(Context c){
        context = c;
    }

    /** Show dialog on user interface and setup what to do before the task starts */
    @Override
    public void onPreExecute(){
        // The final false makes the dialog non-cancelable, so only onPostExecute closes it.
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Mise à jour du numéro de téléphone en cours ...", false, false);
    }

    /** Sends the login and the new phone number to the server */
    @Override
    public String doInBackground(String... params) {
        try{
            // Encode the data and send it to the server
            URL url = new URL("https://api.example/update_user_phone_number.php");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();

            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // params[0] is the login and params[1] the new phone number, and both keys and values
            // are URL-encoded into a form body. Passing fewer than two params throws, which the
            // catch below reports as a failure.
            String data = URLEncoder.encode("USER_LOGIN_TAG", "UTF-8")
                    + "=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&" + URLEncoder.encode("USER_PHONE_NUMBER_TAG", "UTF-8")
                    + "=" + URLEncoder.encode(params[1], "UTF-8");
            writer.write(data);

            writer.flush();
            writer.close();
            outputStream.close();

            // Getting response from server
            String response = "";
            InputStream inputStream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
            String line;
            // Lines are joined without separators, so a reply of "a" then "b" becomes "ab" before
            // the comparison below.
            while ((line = reader.readLine()) != null) {
                response += line;
            }
            reader.close();
            inputStream.close();
            conn.disconnect();

            // Success requires the whole joined body to equal the expected token exactly. Any
            // other text sets succeeded to false and is logged.
            if (!response.equals("succeessful")){
                succeeded = false;
                Log.e("ERR",getClass().getName()+ "--"+response);
            }
            return response;
        }
        catch(Exception e) {
            e.printStackTrace();
            succeeded = false;
            Log.e("ERR",PhoneNumberUpdateTask.class.getName()+"\n"+e.getClass().getName()+" -- "+e.getMessage());
            // onPostExecute ignores this return value and reports only succeeded.
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        callback.onPhoneNumberUpdated(succeeded);
    }

    public void setCallback(PhoneNumberUpdateListener callback){
        this.callback = callback;
    }
}
