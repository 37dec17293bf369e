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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks a login (e-mail or "+phone") and a password hash, and reports the account's columns.
 */
public class LoginTask extends AsyncTask<String, Integer, String> {
    public Context context;
    public ProgressDialog progressDialog;
    public AccountCheckCallback listener;

    public boolean succeeded = true;
    public boolean found = false;
    public String fullName = "", category = "", fullSubscription = "", correctedExercisesPayment = "",
            evaluationTestPayment = "", methodsAndTipsPayment = "", associateAdmin = "", proof = "",
            ssaid = "", newSsaid = "";

    public LoginTask(Context context) {
        this.context = context;
    }

    public void setListener(AccountCheckCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Connexion en cours ...", false, false);
    }

    @Override
    public String doInBackground(String... params) {
        try {
            URL url = new URL("https://app.example/api/login.php");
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
                    + "&" + URLEncoder.encode("USER_PASSWORD_TAG", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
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

            if (result.startsWith("{\"REQUEST_RESULT_TAG\":[")) {
                JSONArray rows = new JSONObject(result).getJSONArray("REQUEST_RESULT_TAG");
                if (rows.length() > 0) {
                    JSONObject row = rows.getJSONObject(0);
                    fullName = row.optString("full_name", "");
                    category = row.optString("category", "");
                    fullSubscription = row.optString("full_subscription", "");
                    correctedExercisesPayment = row.optString("corrected_exercises_payment", "");
                    evaluationTestPayment = row.optString("evaluation_test_payment", "");
                    methodsAndTipsPayment = row.optString("methods_and_tips_payment", "");
                    associateAdmin = row.optString("associate_admin", "");
                    proof = row.optString("proof", "");
                    ssaid = row.optString("ssaid", "");
                    newSsaid = row.optString("new_ssaid", "");
                    found = true;
                }
            } else if (!result.equals("[]")) {
                succeeded = false;
                Log.e("ERR", getClass().getName() + "--" + result);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
            Log.e("ERR", LoginTask.class.getName() + "\n" + e + " -- ");
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        listener.onLoginResult(succeeded, found, fullName, category, fullSubscription, correctedExercisesPayment,
                evaluationTestPayment, methodsAndTipsPayment, associateAdmin, proof, ssaid, newSsaid);
    }
}
