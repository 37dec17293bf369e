/*
 * Sends a user login and an SSAID value to a server as URL-encoded POST fields, off the main
 * thread, while a non-cancelable progress dialog is shown. onPreExecute opens the dialog, and
 * doInBackground posts args[0] as the login and args[1] as the SSAID, then reads the reply body.
 * The success flag is cleared unless the body matches the expected string exactly, or when an
 * exception occurs. onPostExecute closes the dialog and passes the flag to the listener, so
 * setListener must be called before execute.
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

public class SsaidUpdateTask extends AsyncTask<String, Integer, String> 
{
	/**
	 * Starts true and is only ever set to false.
	 */
	public boolean success = true;
	public ProgressDialog progressDialog;
	
	public Context context;
	public SuccessCallback listener;
	
	public SsaidUpdateTask(Context context)
	{
		this.context = context;
	}
	
    @Override
    public String doInBackground(String... args)
	{
        try
		{
            URL url = new URL("https://edu-app.example/mathobac/update_ssaid.php");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // Both the read and connect timeouts are 15 seconds.
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            
            urlConnection.connect();
            
            OutputStream outputStream = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
						
			// Keys and values are URL-encoded, so a login "a b" is sent as "a+b".
			String parameters = URLEncoder.encode("USER_LOGIN_TAG", "UTF-8") + "=" + URLEncoder.encode(args[0], "UTF-8")
                                + "&" + URLEncoder.encode("SSAID_TAG", "UTF-8") + "=" + URLEncoder.encode(args[1], "UTF-8");
            
            writer.write(parameters);
            writer.flush();
            writer.close();
            outputStream.close();

            InputStream inputStream = urlConnection.getInputStream();
            // The body is decoded as ISO-8859-1, and the lines are joined with no separator.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
            String result = "", line;
			
            while((line = reader.readLine()) != null)
			{
                result += line;
            }
            
            reader.close();
            inputStream.close();

            urlConnection.disconnect();
            
            // The whole joined body must equal this string exactly; any extra text counts as
            // failure.
            if(!result.equals("succeessful"))
			{
				success = false;
				Log.e("ERR", getClass().getName() + "--"+ result);
			}
			
			//retourner la réponse du serveur
            return result;
        }
		catch(Exception e)
		{
            e.printStackTrace();
			
			success = false;
			Log.e("ERR", getClass().getName() + "\n" + e + " -- ");
			
			// Returns null on failure, but the listener only ever receives the success flag.
			return null;
        }
    }

	public void setListener(SuccessCallback listener)
	{
		this.listener = listener;
	}
	
    @Override
    public void onPostExecute(String result)
	{
        //fermer la boite de dialogue
        progressDialog.dismiss();
		
		//l'affichage du resultat
		listener.onResult(success);
    }

    @Override
    public void onPreExecute()
	{
        //l'affichage de la boite de dialogue
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Traitement de votre demande en cours ...", false, false);
    }
}
