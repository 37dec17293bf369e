/*
 * Posts a login and a new full name as form fields from a background thread behind a
 * non-cancelable dialog. It then reports one success flag to the listener on the UI thread.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Changes the full name of the account with the given login.
 */
public class UpdateNameTask extends AsyncTask<String, Integer, String> {
    public Context context;
    public ProgressDialog progressDialog;
    public UpdateNameListener listener;
    public boolean succeeded = true;

    public UpdateNameTask(Context context) {
        this.context = context;
    }

    public void setListener(UpdateNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Mise à jour du nom en cours ...", false, false);
    }

    @Override
    public String doInBackground(String... params) {
        try {
            // params must be the login, then the full name, matching the order of the field names.
            String result = FormPost.send("https://app.example/api/update_user_full_name.php",
                    new String[]{"USER_LOGIN_TAG", "USER_FULL_NAME_TAG"}, params);

            // Success requires the reply to equal this exact literal. Any other text, including a
            // JSON result, counts as failure and is logged.
            if (!result.equals("succeessful")) {
                succeeded = false;
                Log.e("ERR", getClass().getName() + "--" + result);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
            Log.e("ERR", UpdateNameTask.class.getName() + "\n" + e + " -- ");
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        // setListener must be called before execute, because the listener is used without a null
        // check.
        listener.onNameUpdated(succeeded);
    }
}
