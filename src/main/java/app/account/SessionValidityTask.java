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

/**
 * Checks that a saved session (login, password hash, category) still matches an account, and
 * reports whether the request went through and whether the session is valid.
 */
public class SessionValidityTask extends AsyncTask<String, Integer, String> {
    public Context context;
    public ProgressDialog progressDialog;
    public ResultCallback listener;

    public boolean succeeded = true;
    public boolean valid = false;

    public SessionValidityTask(Context context) {
        this.context = context;
    }

    public void listen(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Vérification de la session en cours ...", false, false);
    }

    @Override
    public String doInBackground(String... params) {
        try {
            URL url = new URL("https://app.example/api/check_session_validity.php");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String data = URLEncoder.encode("USER_LOGIN_TAG", "UTF-8") + "=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&" + URLEncoder.encode("USER_PASSWORD_TAG", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8")
                    + "&" + URLEncoder.encode("USER_CATEGORY_TAG", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8");
            writer.write(data);
            writer.flush();
            writer.close();
            os.close();

            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"));
            String result = "";
            for (String line; (line = reader.readLine()) != null; ) {
                result += line;
            }
            reader.close();
            is.close();
            connection.disconnect();

            if (result.startsWith("{\"REQUEST_RESULT_TAG\":[{")) {
                valid = true;
            } else if (!result.equals("[]") && !result.equals("{\"REQUEST_RESULT_TAG\":[]}")) {
                succeeded = false;
                Log.e("ERR", getClass().getName() + "--" + result);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
            Log.e("ERR", SessionValidityTask.class.getName() + "\n" + e + " -- ");
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        listener.onResult(succeeded, valid);
    }
}
