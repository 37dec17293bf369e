/*
 * Fetches and displays a password-protected PDF of methods and tips. onCreateView inflates the
 * layout and hides the PDF view. initViews then binds the message, retry button, progress bar and
 * a new request queue, and fetchMethodsAndTips posts the stored credentials. The reply goes to
 * parseAuthResponse, which checks the authorization and file-existence fields and starts a
 * PdfLoadTask; that task's openPdf streams the file from the returned link into the viewer,
 * limited to the pages given in the fragment arguments. Every failure path ends in a message,
 * often showError with a numeric code, and onStop and onDestroyView shut down the shared request
 * queue.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import oblavik.mathobac.R;

/**
 * One listener instance handles both the back button and the retry button, dispatching on the view
 * id.
 */
public class MethodAndTipsPdfFragment extends Fragment implements View.OnClickListener
{
    /**
     * requestTag is used both to tag each request and to cancel them in onStop; the four JSON keys
     * are the fields parseAuthResponse reads from the server reply.
     */
    private static final String LOG_TAG = "MethodAndTipsPDFReaderF", requestTag = "VolleyRequest",
                                authorizedUserKey = "authorized_user", doesPdfFileExistKey = "does_pdf_file_exist",
                                pdfFileLinkKey = "pdf_file_link", pdfFilePasswordKey = "pdf_file_password";
    
    private PDFView pdfView;
    private ProgressBar progressBar;
    private TextView messageView;
    private Button retryButton;
    private View rootView;
    /**
     * Created in initViews for each new view; onStop and onDestroyView assume it is non-null.
     */
    private RequestQueue requestQueue;
    
    /**
     * c'est l'unique constructeur par defaut 
     */
    public MethodAndTipsPdfFragment()
    {
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState) 
    {
        rootView = inflater.inflate(R.layout.fragment_method_and_tips_pdf_reader, container, false);
        Button backButton = rootView.findViewById(R.id.backButtonFromMethodAndTipsPDFReader);
        backButton.setOnClickListener(this);
        
        pdfView = rootView.findViewById(R.id.exerciseFromMethodAndTipsPDFReader);
        // Stays invisible until the load-complete callback, so only the progress bar shows while
        // loading.
        pdfView.setVisibility(View.INVISIBLE);
    
        // Must run before fetchMethodsAndTips, because the request needs requestQueue and every
        // response path writes to messageView, progressBar or retryButton.
        initViews();

        fetchMethodsAndTips();

        return rootView;
    }

    //l'annulation de la requette lors de la sortie de l'utilisateur de cette interface
    @Override
    public void onStop()
    {
        super.onStop();
        // Cancelling by tag stops delivery of any pending reply, so its listeners do not update
        // the screen after the user leaves.
        requestQueue.cancelAll(requestTag);
    }

    //l'arrêt de la file de requettes créée avec la vue
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops the queue built in initViews; the next onCreateView creates a fresh one.
        requestQueue.stop();
    }
    
    @Override
    public void onClick(View view)
    {
        //click sur boutton "retry again"
        if(view.getId() == R.id.retryAgainFromMethodAndTipsPDFReader)
        {
            // Puts the screen back into its loading state before the request is sent again.
            retryButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            
            //relancer la requette
            fetchMethodsAndTips();
        }
        //click sur le boutton "back"
        else if(view.getId() == R.id.backButtonFromMethodAndTipsPDFReader)
        {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

	//pour faire la requette au serveur
	private void fetchMethodsAndTips()
	{
        final String url = "https://edu-app.example/mathobac/pdf_files/get_methodes_and_tips.php";

		// Method 1 is Volley's POST, so the map from getParams is sent as the form body.
		Request<String> stringRequest = new StringRequest
		(
			1, url,
			new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					//l'analyse de la réponse php
					parseAuthResponse(response);
				}
			},
			new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					// Only no-connection and timeout errors get the connectivity message; any
					// other Volley error shows code 006. Both paths reveal the retry button.
					if (error instanceof com.android.volley.NoConnectionError || error instanceof com.android.volley.TimeoutError)
					{
						progressBar.setVisibility(View.GONE);
                		messageView.setVisibility(View.VISIBLE);
                		messageView.setText("Veuillez vérifier votre connexion internet !");
					}
					else
					{
						showError(6);
					}

                    retryButton.setVisibility(View.VISIBLE);

					//imprimer l'erreur dans la console
					Log.e(LOG_TAG, Log.getStackTraceString(error));
				}
			}
		)
		{
			//passer les paramêtres
			@Override
			public Map<String, String> getParams() 
			{
				Map<String, String> parameters = new HashMap<>();
				parameters.put("ID_TAG", "ID_TAG_PLACEHOLDER");

                // Read when Volley builds the body, so credentials saved after the fragment was
                // created are still picked up.
                SharedPreferences preferences = MethodAndTipsPdfFragment.this.getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);

                //si les informations d'authentification de l'utilisateur se trouve dans la memoire interne du dispositif
                if(preferences.contains("USER_PASSWORD_TAG") && preferences.contains("USER_LOGIN_TAG"))
                {
                    parameters.put("USER_LOGIN_TAG", preferences.getString("USER_LOGIN_TAG", ""));
                    parameters.put("USER_PASSWORD_TAG", preferences.getString("USER_PASSWORD_TAG", ""));
                }
                //les informations personnelles temporaires lorsqu'il n'y a pas de memoire interne
                else if(!SessionStore.savedPassword.isEmpty())
                {
                    parameters.put("USER_LOGIN_TAG", SessionStore.savedPassword);
                    parameters.put("USER_PASSWORD_TAG", SessionStore.savedPhone);
                }

				return parameters;
			}
		};

		// The tag is what lets onStop cancel this request.
		stringRequest.setTag(requestTag);
		requestQueue.add(stringRequest);
	}
	
	//parser la réponse php
	private void parseAuthResponse(String response)
	{
        try
		{
			// A body that is not a JSON object throws here and ends in code 001.
			JSONObject jsonObject = new JSONObject(response);
			
			//si la réponse php ne contient pas le champ, l'autorisation d'acces
			if(!jsonObject.has(authorizedUserKey))
			{
				// For example, a reply with no authorized_user field displays "Code d'erreur :
				// 002."; the retry button stays hidden on this path.
				showError(2);
			}
			//si la réponse php contient le champ de l'autorisation d'acces
			else
			{
				String authorizedUser = jsonObject.getString(authorizedUserKey);
				
				//cet utilisateur n'a pas le droit d'acceder à ce fichier
				if(authorizedUser.equals("NO"))
				{
					progressBar.setVisibility(View.GONE);
                	messageView.setVisibility(View.VISIBLE);
                	messageView.setText("Vous n'avez pas le droit d'accéder à ce fichier.");
				}
				//cet utilisateur peut acceder à ce fichier
				else if(authorizedUser.equals("YES"))
				{
                    //si le fichier pdf existe
					if(jsonObject.has(doesPdfFileExistKey) && jsonObject.getString(doesPdfFileExistKey).equals("YES"))
					{
                        //si le lien et le mot de passe du fichier pdf existent
                        if(jsonObject.has(pdfFileLinkKey) && jsonObject.has(pdfFilePasswordKey))
                        {
                            // A new task is created on every success, because an AsyncTask
                            // instance can be executed only once.
                            PdfLoadTask pdfLoadTask = new PdfLoadTask();
                            //executer la tache qui va charger le fichier pdf
                            pdfLoadTask.execute(jsonObject.getString(pdfFileLinkKey), jsonObject.getString(pdfFilePasswordKey));
                        }
						
						//si le lien du fichier pdf n'est pas trouvé
						else
						{
							showError(4);
						}
					}
					//le fichier pdf n'existe pas sur le serveur distant
					else
					{
						showError(3);
					}
				}
			}
		}
		//si le code json recu est incorrect
		catch(JSONException e)
		{
			showError(1);
			// On this path, unlike codes 002 to 004, the retry button is also shown.
			retryButton.setVisibility(View.VISIBLE);
			
			//imprimer l'erreur dans la console
			Log.e(LOG_TAG, "JSONException : " + Log.getStackTraceString(e));
			Log.e(LOG_TAG, "response from PHP script : " + response);
		}
	}
    
	//tache async
    private class PdfLoadTask extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... uri)
		{
			// Expects at least two arguments; fewer would throw inside the background thread.
			openPdf(uri[0], uri[1]);
			return null;
		}

	}

	//Ouverture d'un fichier pdf à partir d'un lien internet
	private void openPdf(String fileUri, String password)
	{
		try
		{
			// A blocking network read; any failure here, or later in the configuration, lands in
			// the catch block as code 005.
			InputStream inputStream = new URL(fileUri).openStream();
			
			PDFView.Configurator configurator = pdfView.fromStream(inputStream);
			configurator.d(true);
			// The page subset comes from the fragment arguments; with no arguments, getArguments
			// returns null and the call throws into the same catch.
			configurator.pages(getArguments().getIntArray("PAGES_NUMBER_TAG"));
			configurator.b(false);
			configurator.scrollHandle(null);
			configurator.c(true);
			configurator.defaultPage(0);
			// The password comes from the server reply and is needed to open the protected file.
			configurator.password(password);
			// Scales pages to the width of the view.
			configurator.pageFitPolicy(FitPolicy.WIDTH);

			//si une erreur se produit durant la visualisation du pdf
			configurator.onError(new OnErrorListener()
			{
				//methode qui s'execute lorsqu'une erreur se produit
				@Override
				public void onError(Throwable error)
				{
					// Rendering errors show a generic message with no code, and retry is offered.
					Log.e(LOG_TAG, Log.getStackTraceString(error));
					
					progressBar.setVisibility(View.GONE);
                	messageView.setVisibility(View.VISIBLE);
                	messageView.setText("Une erreur s'est produite, veuillez réessayer.");
                    retryButton.setVisibility(View.VISIBLE);
				}
			});
			//masquer la "progress bar" et afficher le pdf
			configurator.onLoad(new OnLoadCompleteListener()
			{
				@Override
				public void loadComplete(int page)
				{
					if(progressBar.getVisibility() == View.VISIBLE)
					{
						progressBar.setVisibility(View.GONE);
					}
					// Reveals the view that was hidden in onCreateView.
					pdfView.setVisibility(View.VISIBLE);
				}
			});
			
			//vérifier l'état du fragment avant le chargement
			if(isAdded())
			{
			    //apres la configuration de configurator libre cours à la tache du chargement du fichier pdf
                configurator.load();
			}
			else
			{
				Log.e(LOG_TAG, "La méthode openPDFFile est annulée lors de la visualisation ...");
			}
		}
		catch(Exception e)
		{
            /*
                comme dans cette méthode, il s'agit d'une tache thread, et donc, il ne peut pas modifier l'interface utilisateur,
                il faut executer la partie du code qui vas modifier l'interface utilisateur sur le thread graphique (UI thread)
            */
			Handler uiHandler = new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
				@Override 
				public void run()
				{
					// Shows code 005, for example "Code d'erreur : 005.".
					showError(5);
					retryButton.setVisibility(View.VISIBLE);
				}
			});
		}
	}

    //l'initialisation des objets graphiques
    private void initViews()
	{
		//l'initialisation du message
    	messageView = rootView.findViewById(R.id.textviewFromMethodAndTipsPDFReader);
    	// The message and retry button start hidden, while the progress bar keeps the visibility
    	// set by the layout.
    	messageView.setVisibility(View.GONE);
    	
        //l'initialisation du boutton Retry Again
    	retryButton = rootView.findViewById(R.id.retryAgainFromMethodAndTipsPDFReader);
    	retryButton.setOnClickListener(this);
    	retryButton.setVisibility(View.GONE);
    	
    	//l'initialisation de la "progress bar"
    	progressBar = rootView.findViewById(R.id.progressBarFromMethodAndTipsPDFReader);
	
		//l'initialisation de la variable de requette
		requestQueue = Volley.newRequestQueue(getActivity());
    }

	//l'affichage d'un message d'erreur avec son code
	private void showError(int errorCode)
	{
		progressBar.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
        // The code is appended after "00", so single digits give three-digit codes such as 006,
        // while a code of 10 would give "0010".
        messageView.setText("Une erreur s'est produite. Code d'erreur : 00" + errorCode + ".");
	}
}
