/*
 * Sends a login and a new password to a remote PHP endpoint on a background thread and reports
 * whether the server accepted the change. onPreExecute shows a blocking progress dialog on the UI
 * thread, doInBackground sends a form-encoded POST and reads the whole reply, and onPostExecute
 * dismisses the dialog and passes the outcome to the listener. The succeeded field carries that
 * outcome from the background step to the UI step. The listener must be set through setListener
 * before the task finishes, because onPostExecute calls it without a check.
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

public class PasswordUpdateTask extends AsyncTask<String, Integer, String> {
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Starts true and is only ever set to false, by a failed request or an unexpected reply;
     * onPostExecute reports this flag rather than the returned string.
     */
    public boolean succeeded = true;
    public PasswordUpdateListener listener;

    public PasswordUpdateTask(Context ctx)
    {
        context = ctx;
    }

    @Override
    public String doInBackground(String... params) {
        try {
            URL url = new URL("https://service.example/app/" +
                    "update_user_password.php");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches (false);
            connection.connect();

            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            // Builds a form-encoded body of two key=value pairs joined by "&", so a login of "a b"
            // is sent as USER_LOGIN_TAG=a+b.
            String data = URLEncoder.encode("USER_LOGIN_TAG", "UTF-8") + "=" +
                    URLEncoder.encode(params[0], "UTF-8");

            data += "&" + URLEncoder.encode("USER_PASSWORD_TAG", "UTF-8") + "=" +
                    URLEncoder.encode(params[1], "UTF-8");

            writer.write(data);
            writer.flush();
            writer.close();
            os.close();

            InputStream is = connection.getInputStream();
            // The reply is decoded as ISO-8859-1 while the request body was written as UTF-8.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"));
            String res ="";

            // readLine drops line breaks, so a multi-line reply is joined into one string with no
            // separators.
            for (String line; (line = reader.readLine()) != null;) {res += line;}

            reader.close();
            is.close();
            connection.disconnect();

            // Only this exact reply counts as success; any other text marks failure and is logged,
            // but the raw reply is still returned.
            if (!res.equals("succeessful")){
                succeeded = false;
                Log.e("ERR", getClass().getName()+"--"+res);
            }

            return res;

        } catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
            Log.e("ERR", PasswordUpdateTask.class.getName()+"\n"+e+" -- ");
            return null;
        }

    }

    public void setListener(PasswordUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(String res) {
        progressDialog.dismiss();
        listener.onPasswordUpdated(succeeded);
    }

    @Override
    public void onPreExecute() {
        // The dialog is indeterminate and not cancelable, so the user cannot leave the screen
        // until onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(context,"Veuillez patienter", "Mise à jour du mot de passe en cours ...", false, false);

    }


}
