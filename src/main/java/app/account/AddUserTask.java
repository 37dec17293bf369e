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
 * Adds an account from its eight values (name, phone, password hash, e-mail, category, type, creation date, country).
 */
public class AddUserTask extends AsyncTask<String, Integer, String> {
    public Context context;
    public ProgressDialog progressDialog;
    public BooleanCallback listener;
    public boolean succeeded = true;

    public AddUserTask(Context context) {
        this.context = context;
    }

    public void setListener(BooleanCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Création du compte en cours ...", false, false);
    }

    @Override
    public String doInBackground(String... params) {
        try {
            URL url = new URL("https://app.example/api/add_user.php");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            String[] tags = {"USER_FULL_NAME_TAG", "USER_PHONE_NUMBER_TAG", "USER_PASSWORD_TAG", "USER_EMAIL_TAG",
                    "USER_CATEGORY_TAG", "TYPE_TAG", "CREATION_DATE_TAG", "COUNTRY_TAG"};
            String data = "";
            for (int i = 0; i < tags.length; i++) {
                data += (i == 0 ? "" : "&") + URLEncoder.encode(tags[i], "UTF-8") + "=" + URLEncoder.encode(params[i], "UTF-8");
            }
            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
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

            if (!result.equals("succeessful")) {
                succeeded = false;
                Log.e("ERR", getClass().getName() + "--" + result);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
            Log.e("ERR", AddUserTask.class.getName() + "\n" + e + " -- ");
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        listener.onResult(succeeded);
    }
}
