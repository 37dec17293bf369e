/*
 * Posts a user login to a subscription endpoint, parses the JSON reply and reports the
 * subscription flags to a SubscriptionListener. onPreExecute shows a progress dialog that cannot
 * be dismissed on the given context. doInBackground fills the result fields, and onPostExecute
 * closes the dialog and passes those fields to the callback. setCallback must be called before
 * execute, because onPostExecute uses callback without a null check.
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriptionCheckTask extends AsyncTask<String, Integer, String> {
    private Context context;
    private ProgressDialog progressDialog;
    private SubscriptionListener callback;
    /**
     * Both start true; only the failure paths in doInBackground set them to false.
     */
    private boolean success = true, singleUserFound = true;
    /**
     * These stay empty strings unless the reply holds exactly one user entry.
     */
    private String fullSubscription = "", correctedExercisesPayment = "", evaluationTestPayment = "",
            methodsAndTipsPayment = "", associateAdmin = "", proof = "";
    /**
     * Filled only so the number of entries in the reply can be counted.
     */
    private ArrayList<String> subscriptionUsers;

    public SubscriptionCheckTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            URL url = new URL("https://server.example/app/get_subscription_information.php");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("POST");
            // Both connecting and reading give up after 15 seconds; the resulting exception takes
            // the catch path.
            conn.setReadTimeout(15_000);
            conn.setConnectTimeout(15_000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();

            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // The body is a single form field, and strings[0] must be the login. URLEncoder keeps
            // characters like '&' or spaces from breaking the field; for example "a b" becomes
            // "a+b".
            String data = URLEncoder.encode("USER_LOGIN_TAG", StandardCharsets.UTF_8.name()) + "=" +
                    URLEncoder.encode(strings[0], StandardCharsets.UTF_8.name());
            writer.write(data);
            writer.flush();
            writer.close();
            outputStream.close();

            InputStream inputStream = conn.getInputStream();
            // The reply is decoded as ISO-8859-1 and its lines are joined with no separator.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
            String line, result = "";

            while ((line = reader.readLine()) != null) {
                result += line;
            }

            reader.close();
            inputStream.close();

            conn.disconnect();

            // An empty JSON array means no matching user: success stays true but singleUserFound
            // becomes false.
            if (!result.equals("[]")) {
                String REQUEST_RESULT_TAG = "REQUEST_RESULT_TAG";

                // The reply must begin exactly with {"REQUEST_RESULT_TAG"; anything else, even
                // leading whitespace, sets success to false.
                if (!result.startsWith("{\"" + REQUEST_RESULT_TAG + "\"")) {
                    //unexpected response from server
                    success = false;
                    Log.e("ERR", getClass().getName() + " -- result : " + result);
                    return result;
                }

                //extract jsonArray value where this value relies on this structure
                //{
                //   "REQUEST_RESULT_TAG":[
                //       {
                //           "full_subscription":"yes",
                //           "evaluation_test_payment":"no",
                //           "corrected_exercises_payment":"no",
                //           "methods_and_tips_payment":"no",
                //           "associate_admin":"no",
                //           "proof":""
                //       }
                //    ]
                // }
                JSONArray jsonArray = new JSONObject(result).getJSONArray(REQUEST_RESULT_TAG);

                subscriptionUsers = new ArrayList<>();

                //extract full_subscription value
                for (int i = 0; i < jsonArray.length(); i++) {
                    subscriptionUsers.add(jsonArray.getJSONObject(i).getString("full_subscription"));
                }

                // With exactly one entry, the six fields are copied from entry 0. With two or
                // more, singleUserFound is set to false and the fields stay empty.
                if (subscriptionUsers.size() == 1) {
                    singleUserFound = true;

                    fullSubscription = jsonArray.getJSONObject(0).getString("full_subscription");
                    evaluationTestPayment = jsonArray.getJSONObject(0).getString("evaluation_test_payment");
                    correctedExercisesPayment = jsonArray.getJSONObject(0).getString("corrected_exercises_payment");
                    methodsAndTipsPayment = jsonArray.getJSONObject(0).getString("methods_and_tips_payment");
                    associateAdmin = jsonArray.getJSONObject(0).getString("associate_admin");
                    proof = jsonArray.getJSONObject(0).getString("proof");
                } else {
                    Log.e("ERR", getClass().getName() + " -- Il existe plusieurs utilisateurs ayant les memes données de connexion!!!");
                    singleUserFound = false;
                }
            } else {
                singleUserFound = false;
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            Log.e("ERR", SubscriptionCheckTask.class.getName() + " -- " + e + " -- ");
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread after doInBackground, so the dialog created in onPreExecute can
        // be dismissed here.
        progressDialog.dismiss();

        callback.onSubscriptionUpdated(success, singleUserFound, fullSubscription, correctedExercisesPayment, evaluationTestPayment,
                methodsAndTipsPayment, associateAdmin, proof);
    }

    @Override
    protected void onPreExecute() {
        // The last two arguments make the dialog determinate and not cancelable, so the user
        // cannot close it while the check runs.
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Vérification en cours des informations de votre demande ...",
                false, false);
    }

    public void setCallback(SubscriptionListener callback) {
        this.callback = callback;
    }
}
