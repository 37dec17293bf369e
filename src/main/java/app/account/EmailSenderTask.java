/*
 * Sends one mail through the backend form script on a worker thread, behind a modal progress
 * dialog, and reports to an EmailResultListener on the UI thread. The three parts are fixed in the
 * constructor, so any arguments given to execute are ignored. The listener must be set before
 * execute.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Sends an e-mail (recipient, subject, text) through the backend.
 */
public class EmailSenderTask extends AsyncTask<String, Integer, String> {
    public Context context;
    public ProgressDialog progressDialog;
    public EmailResultListener listener;
    public boolean succeeded = true;
    /**
     * Recipient, subject and text, in the order of the three tags in doInBackground.
     */
    public String[] mail;

    public EmailSenderTask(Context context, String to, String subject, String text) {
        this.context = context;
        mail = new String[]{to, subject, text};
    }

    public void setListener(EmailResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Envoi du courrier en cours ...", false, false);
    }

    @Override
    public String doInBackground(String... params) {
        try {
            String result = FormPost.send("https://app.example/api/send_email.php",
                    new String[]{"EMAIL_TO_TAG", "EMAIL_SUBJECT_TAG", "EMAIL_TEXT_TAG"}, mail);

            // Success needs the reply to equal the marker exactly. Anything else is logged and
            // marks failure.
            if (!result.equals("succeessful")) {
                succeeded = false;
                Log.e("ERR", getClass().getName() + "--" + result);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
            Log.e("ERR", EmailSenderTask.class.getName() + "\n" + e + " -- ");
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        listener.onEmailResult(succeeded);
    }
}
