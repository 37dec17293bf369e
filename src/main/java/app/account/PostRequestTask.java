/*
 * Sends one form-encoded POST request on a background thread while a blocking progress dialog is
 * shown, then reports success as a boolean to a PostRequestListener. The caller passes a script
 * path, one parameter name and value, and six values for fixed keys. setCallback must be called
 * before the task finishes, because onPostExecute calls the callback unconditionally.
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

public class PostRequestTask extends AsyncTask <String, Integer, String> {
  //attributes
  public Context context;
  /**
   * Starts true and is set false only in doInBackground, after an exception or a reply other than
   * the expected marker.
   */
  public boolean succeeded;
  public ProgressDialog progressDialog;
  public PostRequestListener callback;

 //constructor
  public PostRequestTask (Context c) {
    //initialize attributes
    context = c;
    succeeded = true;
  }

  //............implemented abstract methods.......................
  /* gets called before doing any background job */
  @Override
  public void onPreExecute () {
    // The dialog can't be cancelled, so the screen stays blocked until onPostExecute dismisses it;
    // context must be one a dialog can be shown on.
    progressDialog = ProgressDialog.show (context,
                         "Veuillez patienter",
                         "Traitement de votre demande en cours ...",
                          false, false);
  }
  @Override
  public String doInBackground(String... args) {
    // Needs at least nine arguments: args[0] is the path after the fixed base address, args[1] and
    // args[2] the first name and value, and args[3] to args[8] the values for the fixed keys. With
    // fewer, indexing throws inside the try and the task counts as failed.
    String php_url = args[0],
           response = "";

    try {
      URL url = new URL ("https://backend.example/mathobac/" +php_url);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection ();
      //set connection
      connection.setRequestMethod ("POST");
      // Connecting and reading each wait up to 15000 ms, that is 15 s, before the exception path
      // marks the task failed.
      connection.setReadTimeout (15000);
      connection.setConnectTimeout (15000);
      connection.setDoOutput (true);
      connection.setDoInput (true);
      connection.setUseCaches (false);
      connection.connect ();

      OutputStream outputStream = connection.getOutputStream ();
      //--------------------------------- write data
      BufferedWriter writer = new BufferedWriter (new OutputStreamWriter (outputStream, "UTF-8"));
      // Every key and value is URL encoded and pairs are joined with & as in a form body; for
      // example, a value a b is sent as a+b.
      String dataTransport =
          URLEncoder.encode (args[1], "UTF-8") + "=" + URLEncoder.encode (args[2], "UTF-8") + "&" +
          URLEncoder.encode ("ASSOCIATE_ADMIN_TAG", "UTF-8") + "=" + URLEncoder.encode (args[3], "UTF-8") + "&" +
          URLEncoder.encode ("PROOF_TAG", "UTF-8") + "=" + URLEncoder.encode (args[4], "UTF-8") + "&" +
          URLEncoder.encode ("SUBSCRIPTION_TYPE_TAG", "UTF-8") + "=" + URLEncoder.encode (args[5], "UTF-8") + "&" +
          URLEncoder.encode ("REGISTRATION_FEES_TAG", "UTF-8") + "=" + URLEncoder.encode (args[6], "UTF-8") + "&" +
          URLEncoder.encode ("SSAID_TAG", "UTF-8") + "=" + URLEncoder.encode (args[7], "UTF-8") + "&" +
          URLEncoder.encode ("USER_LOGIN_TAG", "UTF-8") + "=" + URLEncoder.encode (args[8], "UTF-8");
      writer.write (dataTransport);
      writer.flush ();
      writer.close ();
      outputStream.close ();
      // ------------------------- read response
      InputStream inputStream = connection.getInputStream ();
      //getting server response line by line
      BufferedReader bufferedReader = new BufferedReader (new InputStreamReader (inputStream,  "iso-8859-1"));
      // readLine drops line breaks, so a multi-line reply is joined with no separators before the
      // comparison.
      String line = "";
      while ( (line = bufferedReader.readLine ()) != null) {
        response += line;
      }
      bufferedReader.close ();
      inputStream.close ();
      connection.disconnect ();
      // Success requires the whole reply to equal this exact marker; any other text, including an
      // error message, counts as failure and is logged.
      if (!response.equals ("succeessful")) {
        succeeded = false;
        Log.e ("ERR", this.getClass ().getName () + "--" + response);
      }
      return response;
    }
    catch (Exception e) {
      e.printStackTrace ();
      succeeded = false;
      Log.e ("ERR", PostRequestTask.class + "\n"  + e.getClass ().getSimpleName ()
                                    + " -- " + e.getMessage ());
    }
    return null;
  }
  /********************************* other methods ***************************************/
  public void setCallback (PostRequestListener callback) {
    this.callback = callback;
  }

  /*gets called after doing task in background*/
  @Override
  public void onPostExecute (String result) {
    // Only the succeeded flag reaches the listener; the response text passed in here is not
    // forwarded.
    progressDialog.dismiss ();
    //return to caller
    callback.onResult (succeeded);
  }
}
