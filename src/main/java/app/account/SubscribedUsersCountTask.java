/*
 * Fetches the subscribed-user count with a bodiless POST, reads the whole reply, and takes the
 * count from the first row of the tagged result array. doInBackground sets success and
 * subscriberCount. onPostExecute, back on the UI thread, dismisses the dialog opened in
 * onPreExecute and passes both values to the listener. For example, a reply of
 * {"REQUEST_RESULT_TAG":[{"users_number":"42"}]} yields success true and "42".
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the number of subscribed users and reports it, still as a string, with a success flag.
 */
public class SubscribedUsersCountTask extends AsyncTask<String, Integer, String>
{
    public Context context;

    public String lastCount, subscriberCount;

    public boolean success = true;

    public ProgressDialog progressDialog;

    public SubscriberCountListener listener;

    public SubscribedUsersCountTask(Context c)
    {
        context = c;
    }

    @Override
    public String doInBackground(String ...args)
    {
        try
        {
            URL url = new URL("https://app-server.example/api/select_number_of_subscribed_users.php");

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("POST");
            // Both timeouts are in milliseconds, so connecting and each read may take up to 15
            // seconds before throwing, which the catch turns into a failure.
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            // Output is enabled but nothing is ever written, so the request goes out with an empty
            // body.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            InputStream stream = connection.getInputStream();

            // Decoded as ISO-8859-1, which maps each byte to one char. Only the tagged prefix and
            // one field are read from the body.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, "iso-8859-1"));

            String line;
            String result = "";
            // readLine drops line breaks, so a reply spread over several lines is joined into one
            // string before it is parsed.
            while((line = bufferedReader.readLine()) != null)
            {
                result += line;
            }

            bufferedReader.close();
            stream.close();
            connection.disconnect();

            // Any other reply, including "[]", counts as a failure here.
            if(result.startsWith("{\"REQUEST_RESULT_TAG\""))
            {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("REQUEST_RESULT_TAG");

                // Only the first row is read. An empty array throws, and the catch marks the task
                // failed with subscriberCount still null.
                subscriberCount = jsonArray.getJSONObject(0).getString("users_number");
            }
            else
            {
                success = false;

                Log.e(getClass().getName() + " -- ERR", result);
            }

            // onPostExecute does not use the returned body and reports only the fields.
            return result;
        }
        catch(Exception exc)
        {
            exc.printStackTrace();

            success = false;

            Log.e("ERR", getClass().getName() + "\n" + exc + " -- ");
        }

        // Reached only when an exception was caught.
        return null;
    }

    public void setListener(SubscriberCountListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onPreExecute()
    {
        // The dialog is non-cancelable, so it stays up until onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Récupération du nombre d'utilisateurs abonnés en cours ...", false, false);
    }

    @Override
    public void onPostExecute(String result)
    {
        progressDialog.dismiss();

        // The listener must be set before execute. On failure it receives a null count.
        listener.onSubscriberCount(success, subscriberCount);
    }
}
