/*
 * Posts a login and a password hash to the backend on a worker thread behind a modal progress
 * dialog. It parses the first matching row into fields and hands them all to an
 * AccountCheckCallback on the UI thread. The listener must be set before execute, and execute
 * takes the login first, then the hash.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks a login (e-mail or "+phone") and a password hash, and reports the account's columns.
 */
public class LoginTask extends AsyncTask<String, Integer, String> {
    public Context context;
    public ProgressDialog progressDialog;
    public AccountCheckCallback listener;

    /**
     * Three outcomes reach the listener: the request failed (succeeded false), no match (succeeded
     * true, found false), or a match (both true).
     */
    public boolean succeeded = true;
    public boolean found = false;
    /**
     * These start as "", so the listener gets "" rather than null when no row is read.
     */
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
            String result = FormPost.send("https://app.example/api/login.php",
                    new String[]{"USER_LOGIN_TAG", "USER_PASSWORD_TAG"}, params);

            // A JSON object whose result tag opens an array is a valid answer. If the array is
            // empty, the login is unknown, and succeeded stays true.
            if (result.startsWith("{\"REQUEST_RESULT_TAG\":[")) {
                JSONArray rows = new JSONObject(result).getJSONArray("REQUEST_RESULT_TAG");
                if (rows.length() > 0) {
                    JSONObject row = rows.getJSONObject(0);
                    // optString with "" as the fallback keeps a missing column from throwing, so a
                    // row lacking, say, proof still counts as found.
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
