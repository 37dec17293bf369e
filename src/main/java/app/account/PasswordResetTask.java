/*
 * Sends an e-mail and a new password to the reset endpoint in the background while a blocking
 * progress dialog is shown. onPreExecute opens the dialog. doInBackground posts both values and
 * judges the plain-text reply. onPostExecute closes the dialog and passes the single success flag
 * to the listener. setListener has to be called before execute, since the callback is made without
 * a null check.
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

public class PasswordResetTask extends AsyncTask<String, Integer, String>
{
    public Context context;

    /**
     * Starts true and is only ever cleared, either by a reply that doesn't match or by an
     * exception.
     */
    public boolean success = true;

    public ProgressDialog progressDialog;

    public PasswordResetListener listener;

    public PasswordResetTask(Context c)
    {
        context = c;
    }

    @Override
    public String doInBackground(String... args)
    {
        try
        {
            URL url = new URL("https://app-server.example/api/reset_password.php");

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
            // args[0] is the e-mail and args[1] the password. Fewer than two arguments throws
            // ArrayIndexOutOfBoundsException, which is reported as a failure.
            String data = URLEncoder.encode("USER_EMAIL_TAG", "UTF-8") + "=" + URLEncoder.encode(args[0], "UTF-8") + "&" +
                         URLEncoder.encode("USER_PASSWORD_TAG", "UTF-8") + "=" + URLEncoder.encode(args[1], "UTF-8");
            bufferedWriter.write(data);
            bufferedWriter.flush();

            bufferedWriter.close();
            outputStream.close();

            InputStream stream = connection.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, "iso-8859-1"));

            String line;
            String result = "";
            // readLine strips line breaks, so a reply of the expected word followed by a newline
            // still matches the check below.
            while((line = bufferedReader.readLine()) != null)
            {
                result += line;
            }

            bufferedReader.close();
            stream.close();
            connection.disconnect();

            // Any answer other than this exact text counts as a failure.
            if(!result.equals("succeessful"))
            {
                success = false;

                Log.e("ERR", getClass().getName() + "--" + result);
            }

            // The raw reply is returned, but onPostExecute uses only the success flag.
            return result;
        }
        catch(Exception exc)
        {
            exc.printStackTrace();

            // On any exception the method returns null and the listener receives false.
            success = false;

            Log.e("ERR", getClass().getName() + "\n" + exc + " -- ");
        }

        return null;
    }

    public void setListener(PasswordResetListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onPreExecute()
    {
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Réinitialisation du mot de passe en cours ...", false, false);
    }

    @Override
    public void onPostExecute(String result)
    {
        progressDialog.dismiss();

        // The listener takes a Boolean, so success is autoboxed here.
        listener.onPasswordReset(success);
    }
}
