/*
 * Fetches a single subscriber count from the backend on a worker thread while a modal progress
 * dialog is up, then hands it to the listener on the UI thread. doInBackground fills usersNumber
 * and success, and onPostExecute reads them. The listener must be set before execute.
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

public class EvaluationTestSubscriberCountTask extends AsyncTask<String, Integer, String> 
{
	/**
	 * Cleared on a reply of another shape, on an empty or malformed result array, and on any
	 * network or parse exception.
	 */
	public boolean success = true;
	public ProgressDialog progressDialog;
	
	/**
	 * Stays null whenever success is false, so the listener then receives null.
	 */
	public String usersNumber;
	public Context context;
	public EvaluationTestSubscriberCountListener listener;
	
	public EvaluationTestSubscriberCountTask(Context context)
	{
		this.context = context;
	}
	
    @Override
    public String doInBackground(String... args)
	{
        try
		{
            URL url = new URL("https://edu-app.example/mathobac/select_number_of_evaluation_test_payment.php");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            
            // Nothing is written to the request body, so the script receives an empty POST.
            urlConnection.connect();
            
            InputStream inputStream = urlConnection.getInputStream();
            // The reply is decoded as ISO-8859-1, and its lines are joined with no separator.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
            String result = "", line;
			
            while((line = reader.readLine()) != null)
			{
                result += line;
            }
            
            reader.close();
            inputStream.close();

            urlConnection.disconnect();
            
            // Only the start of the reply is checked. For example,
            // {"REQUEST_RESULT_TAG":[{"users_number":"42"}]} yields "42". An empty array makes
            // getJSONObject(0) throw, and the catch below marks failure.
            if(result.startsWith("{\"REQUEST_RESULT_TAG\""))
 			{
				//conversion chaine php en objet json
 				JSONObject responseJson = new JSONObject(result);
 	
 				JSONArray jsonArray = responseJson.getJSONArray("REQUEST_RESULT_TAG");
				
				//le nombre d'abonnés
 				usersNumber = jsonArray.getJSONObject(0).getString("users_number");
 			}
			else
			{
				// Any other reply is logged as it is, with the class name in the tag.
				success = false;
				Log.e(getClass().getName() + " -- ERR", result);
			}

			//retourner la chaine JSON
            return result;
        }
		catch(Exception e)
		{
            e.printStackTrace();
			
			success = false;
			Log.e("ERR", getClass().getName() + "\n" + e + " -- ");
			
			return null;
        }
    }

	public void setListener(EvaluationTestSubscriberCountListener listener)
	{
		this.listener = listener;
	}
	
    @Override
    public void onPostExecute(String result)
	{
        //fermer la boite de dialogue
        progressDialog.dismiss();
		
		//l'affichage du resultat
		listener.onEvaluationTestSubscriberCount(success, usersNumber);
    }

    /**
     * Runs on the UI thread before doInBackground, so progressDialog is set by the time
     * onPostExecute dismisses it. The last false makes the dialog non-cancelable.
     */
    @Override
    public void onPreExecute()
	{
        //l'affichage de la boite de dialogue
        progressDialog = ProgressDialog.show(context, "Veuillez patienter", "Récupération en cours du nombre d'abonnés aux Tests d'évaluation ...", false, false);
    }
}
