/*
 * Runs a session check off the UI thread behind a non-cancelable progress dialog. It posts the
 * saved login, password hash and category as form fields, then hands two flags to the listener on
 * the UI thread. The reply sets the flags: a tagged result object means valid, and an empty array
 * means the request worked but the session is not valid. Any other reply, or an exception, means
 * failure.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Checks that a saved session (login, password hash, category) still matches an account, and
 * reports whether the request went through and whether the session is valid.
 */
public class SessionValidityTask extends AsyncTask<String, Integer, String> {
    public Context context;
    public ProgressDialog progressDialog;
    public SessionValidityListener listener;

    /**
     * These defaults give three outcomes: (true, true), (true, false) for "[]", and (false, false)
     * for any other reply or an exception.
     */
    public boolean succeeded = true;
    public boolean valid = false;

    public SessionValidityTask(Context context) {
        this.context = context;
    }

    public void listen(SessionValidityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Vérification de la session en cours ...", false, false);
    }

    @Override
    public String doInBackground(String... params) {
        try {
            // params must follow the order of the three field names: login, password hash,
            // category.
            String result = FormPost.send("https://app.example/api/check_session_validity.php",
                    new String[]{"USER_LOGIN_TAG", "USER_PASSWORD_TAG", "USER_CATEGORY_TAG"}, params);

            if (result.startsWith("{\"REQUEST_RESULT_TAG\":[{")) {
                valid = true;
            } else if (!result.equals("[]")) {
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
        // listen must be called before execute, because the listener is called here without a null
        // check.
        listener.onResult(succeeded, valid);
    }
}
