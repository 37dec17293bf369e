/*
 * Posts a new account to the backend on a worker thread while a modal progress dialog is shown,
 * then reports the outcome to a BooleanCallback on the UI thread. The listener must be set before
 * execute. The eight values must come in the order of the tags in doInBackground.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Adds an account from its eight values (name, phone, password hash, e-mail, category, type, creation date, country).
 */
public class AddUserTask extends AsyncTask<String, Integer, String> {
    public Context context;
    public ProgressDialog progressDialog;
    public BooleanCallback listener;
    /**
     * Stays true unless the reply differs from the success marker or the post throws. It is read
     * only in onPostExecute, after doInBackground has finished writing it.
     */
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
            String result = FormPost.send("https://app.example/api/add_user.php",
                    new String[]{"USER_FULL_NAME_TAG", "USER_PHONE_NUMBER_TAG", "USER_PASSWORD_TAG", "USER_EMAIL_TAG",
                            "USER_CATEGORY_TAG", "TYPE_TAG", "CREATION_DATE_TAG", "COUNTRY_TAG"}, params);

            // Only an exact match with this marker counts as success. Any other reply, such as an
            // error page, is logged and marks failure.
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
