/*
 * Looks up one account on the server by its login in the background while a blocking progress
 * dialog is shown. onPreExecute opens the dialog on the UI thread. doInBackground posts the login
 * and parses the JSON reply into the public fields. onPostExecute closes the dialog and hands
 * those fields to the listener. setListener must be called before execute, because onPostExecute
 * calls the listener without a null check.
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountInfoTask extends AsyncTask<String, Integer, String>
{
    public Context context;

    /**
     * Both flags start true. doInBackground clears success on any failure, and clears found only
     * for an empty "[]" reply.
     */
    public boolean success = true;
    public boolean found = true;

    public String fullName = "";
    public String phoneNumber = "";
    public String email = "";

    public ProgressDialog progressDialog;

    public AccountInfoListener listener;

    /**
     * Holds every returned full_name. Only a single entry counts as a match.
     */
    public ArrayList<String> names;

    public AccountInfoTask(Context c)
    {
        context = c;
    }

    @Override
    public String doInBackground(String... args)
    {
        try
        {
            URL url = new URL("https://app-server.example/api/select_data_for_user_account_management.php");

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("POST");
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            OutputStream outputStream = connection.getOutputStream();

            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // args[0] is the login, sent as a form-encoded USER_LOGIN_TAG field. An empty args
            // array throws here and is handled by the catch below.
            String data = URLEncoder.encode("USER_LOGIN_TAG", "UTF-8") + "=" + URLEncoder.encode(args[0], "UTF-8");
            bufferedWriter.write(data);
            bufferedWriter.flush();

            bufferedWriter.close();
            outputStream.close();

            InputStream stream = connection.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, "iso-8859-1"));

            String line;
            String result = "";
            // readLine drops line breaks, so a reply spread over several lines is joined into one
            // string.
            while((line = bufferedReader.readLine()) != null)
            {
                result += line;
            }

            bufferedReader.close();
            stream.close();
            connection.disconnect();

            // An empty JSON array means no such account: found turns false while success stays
            // true.
            if(result.equals("[]"))
            {
                found = false;
            }
            else if(result.startsWith("{\"REQUEST_RESULT_TAG\""))
            {
                // Only a reply that starts with the REQUEST_RESULT_TAG key is parsed. Any other
                // text goes to the error branch below.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("REQUEST_RESULT_TAG");

                names = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i++)
                {
                    names.add(jsonArray.getJSONObject(i).getString("full_name"));
                }

                // Exactly one row fills the fields from row 0. Zero or several rows mark the call
                // as failed; for example, two accounts sharing a login give names.size() 2 and
                // success false.
                if(names.size() == 1)
                {
                    found = true;

                    fullName = names.get(0);
                    phoneNumber = jsonArray.getJSONObject(0).getString("phone_number");
                    email = jsonArray.getJSONObject(0).getString("email");
                }
                else
                {
                    success = false;

                    Log.e(getClass().getName() + " -- ERR", result);
                }
            }
            else
            {
                success = false;

                Log.e(getClass().getName() + " -- ERR", result);
            }

            // The raw reply is returned, but onPostExecute ignores it and reports only the fields.
            return result;
        }
        catch(Exception exc)
        {
            exc.printStackTrace();

            // Any exception, such as a missing JSON key, sets success false and returns null.
            // Fields set before the throw keep their values.
            success = false;

            Log.e("ERR", getClass().getName() + "\n" + exc + " -- ");
        }

        return null;
    }

    public void setListener(AccountInfoListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onPreExecute()
    {
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Récupération des informations du compte en cours ...", false, false);
    }

    @Override
    public void onPostExecute(String result)
    {
        // Runs on the UI thread after doInBackground, and closes the dialog before the listener
        // reacts to the result.
        progressDialog.dismiss();

        listener.onAccountInfo(success, found, fullName, phoneNumber, email);
    }
}
