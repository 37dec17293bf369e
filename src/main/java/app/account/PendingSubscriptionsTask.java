/*
 * Fetches every subscription awaiting payment validation from the server in the background and
 * turns each JSON row into a PendingSubscription. onPreExecute shows a blocking progress dialog.
 * doInBackground posts an empty request, parses the reply and sets success, empty and pendingList.
 * onPostExecute dismisses the dialog and passes those three values to the listener. The listener
 * has to be set before execute, because it is called without a null check.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingSubscriptionsTask extends AsyncTask<String, Integer, String>
{
    public Context context;

    public boolean success = true;
    /**
     * Set true for a "[]" reply or an empty result array. In those cases pendingList stays null,
     * so a listener must check empty before using the list.
     */
    public boolean empty = false;

    public ProgressDialog progressDialog;

    public PendingSubscriptionsListener listener;

    /**
     * Stays null unless the reply holds at least one row, including when the call fails before any
     * parsing.
     */
    public ArrayList<PendingSubscription> pendingList;

    public PendingSubscriptionsTask(Context c)
    {
        context = c;
    }

    @Override
    public String doInBackground(String... args)
    {
        try
        {
            URL url = new URL("https://app-server.example/api/select_all_pending_subscriptions.php");

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("POST");
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // No body is written, so the POST carries no parameters and the reply is read straight
            // away.
            connection.connect();

            InputStream stream = connection.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, "utf-8"));

            String line;
            String result = "";
            while((line = bufferedReader.readLine()) != null)
            {
                result += line;
            }

            bufferedReader.close();
            stream.close();
            connection.disconnect();

            // There are three outcomes. A "[]" reply means nothing is pending, a
            // REQUEST_RESULT_TAG object is parsed, and any other text marks a failure.
            if(!result.equals("[]"))
            {
                if(result.startsWith("{\"REQUEST_RESULT_TAG\""))
                {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("REQUEST_RESULT_TAG");

                    if(jsonArray.length() != 0)
                    {
                        empty = false;
                        pendingList = new ArrayList<>();

                        for(int i = 0; i < jsonArray.length(); i++)
                        {
                            // The checks run in a fixed order and the first WAITING column wins.
                            // For example, a row whose full_subscription is not WAITING but whose
                            // corrected_exercises_payment and evaluation_test_payment both are
                            // gets "Exercices corrigés".
                            String missingPayment;

                            if(jsonArray.getJSONObject(i).getString("full_subscription").equals("WAITING"))
                            {
                                missingPayment = "Abonnement complet";
                            }
                            else if(jsonArray.getJSONObject(i).getString("corrected_exercises_payment").equals("WAITING"))
                            {
                                missingPayment = "Exercices corrigés";
                            }
                            else if(jsonArray.getJSONObject(i).getString("evaluation_test_payment").equals("WAITING"))
                            {
                                missingPayment = "Tests d'évaluation";
                            }
                            else if(jsonArray.getJSONObject(i).getString("methods_and_tips_payment").equals("WAITING"))
                            {
                                missingPayment = "Méthodes et astuces";
                            }
                            else
                            {
                                // When no column is WAITING the label is empty, yet the row is
                                // still added to the list.
                                missingPayment = "";
                            }

                            // missingPayment goes into the status slot. A row missing any of the
                            // keys read here throws JSONException, so the call is reported as
                            // failed while the rows parsed so far stay in pendingList.
                            PendingSubscription pendingSubscription = new PendingSubscription(jsonArray.getJSONObject(i).getString("full_name"), jsonArray.getJSONObject(i).getString("phone_number"), jsonArray.getJSONObject(i).getString("email"), jsonArray.getJSONObject(i).getString("type"), missingPayment, jsonArray.getJSONObject(i).getString("registration_fees").concat("MRU"), jsonArray.getJSONObject(i).getString("ssaid"));
                            pendingList.add(pendingSubscription);
                        }
                    }
                    else
                    {
                        empty = true;
                    }
                }
                else
                {
                    success = false;
                    // An unexpected reply sets success false but leaves empty false.
                    Log.e("ERR", getClass().getName() + " -- result : " + result);
                }
            }
            else
            {
                empty = true;
            }

            return result;
        }
        catch(Exception exc)
        {
            exc.printStackTrace();

            // On an exception success turns false and empty keeps whatever value it had.
            success = false;

            Log.e("ERR", getClass().getName() + " -- " + exc + " -- ");
        }

        return null;
    }

    public void setListener(PendingSubscriptionsListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onPreExecute()
    {
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Récupération en cours des abonnements en attente ...", false, false);
    }

    @Override
    public void onPostExecute(String result)
    {
        progressDialog.dismiss();

        listener.onPendingSubscriptions(success, empty, pendingList);
    }
}
