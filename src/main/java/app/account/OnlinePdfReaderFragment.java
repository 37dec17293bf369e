/*
 * Asks a server whether the current user may read an exercise PDF, then streams that PDF twice
 * into two viewers: one shows the exercise pages and one shows the correction pages. Control runs
 * from onCreateView through initViews and loadExerciseInfo (a Volley POST), then
 * checkAuthorization, handlePdfInfo, PdfLoadTask and finally openPdfFiles. Every step shares
 * progressBar, messageText and retryButton to show loading, error and retry states, and retry
 * restarts the chain from the request. The request queue is built with the view, its tagged
 * requests are cancelled in onStop and the queue is stopped in onDestroyView.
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
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import oblavik.mathobac.R;

/**
 * Needs an arguments bundle with IS_PAID_EXO_TAG (int), FILE_NAME_TAG (String) and the int arrays
 * EXERCISE_PAGES_NUMBER_TAG and EXERCISE_CORRECTION_PAGES_NUMBER_TAG; getArguments() is used
 * without a null check.
 */
public class OnlinePdfReaderFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private PDFView exercisePdfView;
    private PDFView correctedPdfView;
    private TextView messageText;
    private Button retryButton;
    /**
     * Created in initViews during onCreateView; onStop and onDestroyView use it without a null
     * check, so they assume the view was created.
     */
    private com.android.volley.RequestQueue requestQueue;
    private ProgressBar progressBar;

    private static final String TAG = "OnlinePDFReaderFragment";
    /**
     * Every request built in loadExerciseInfo carries this tag, so onStop can cancel all of them
     * in one call.
     */
    private final String volleyTag = "VolleyRequest";
    /**
     * Compared exactly, case included, with the authorized_user and does_pdf_file_exist values in
     * the server JSON.
     */
    private final String noValue = "no";
    private final String yesValue = "yes";
    /**
     * JSON keys the server response is expected to carry; a missing key leads to a numbered error
     * message rather than an exception.
     */
    private final String authorizedUserKey = "authorized_user";
    private final String pdfExistsKey = "does_pdf_file_exist";
    private final String pdfLinkKey = "pdf_file_link";
    private final String pdfPasswordKey = "pdf_file_password";

    public OnlinePdfReaderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exos_pdf_reader, container, false);
        Button backButton = rootView.findViewById(R.id.backButtonFromExosPDFReader);
        backButton.setOnClickListener(this);

        //initialize pdfview
        exercisePdfView = rootView.findViewById(R.id.exerciseFromOnlinePDFReader);
        // Both viewers stay hidden until the exercise document reports it has loaded.
        exercisePdfView.setVisibility(View.INVISIBLE);
        correctedPdfView = rootView.findViewById(R.id.correctedExerciseFromOnlinePDFReader);
        correctedPdfView.setVisibility(View.INVISIBLE);

        // Must run before loadExerciseInfo, because the request goes into the queue created there
        // and its callbacks touch messageText, progressBar and retryButton.
        initViews();

        loadExerciseInfo();

        return rootView;
    }

    @Override
    public void onStop() {
        // Volley does not deliver responses for cancelled requests, so a reply that arrives after
        // the fragment stops never reaches the listeners that update the views.
        super.onStop();

        //cancel all pending requests tagged with volleyTag
        requestQueue.cancelAll(volleyTag);
    }

    @Override
    public void onDestroyView() {
        // onCreateView builds a new queue each time, so the queue tied to the old view is stopped
        // here.
        super.onDestroyView();

        //stop the requestQueue created with the view
        requestQueue.stop();
    }

    @Override
    public void onClick(View v) {
        int activeViewId = v.getId();

        // Puts the UI back into the loading state and repeats the whole chain from the server
        // request; the PDF viewers keep their current visibility.
        if (activeViewId == R.id.retryAgainFromExosPDFReader) {
            //hide retry button
            retryButton.setVisibility(View.GONE);
            //display progress bar
            progressBar.setVisibility(View.VISIBLE);
            //hide message text
            messageText.setVisibility(View.GONE);
            loadExerciseInfo();
        } else if (activeViewId == R.id.backButtonFromExosPDFReader) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Runs on the PdfLoadTask background thread because URL.openStream does network I/O. It opens
     * two separate streams on the same URL because each viewer reads its own stream. Each viewer
     * is limited to the page array passed in the arguments. Any exception thrown while opening or
     * configuring is reported on the main thread with code 005.
     */
    private void openPdfFiles(String fileUrl, String filePassword) {
        try {
            InputStream inputStream = new URL(fileUrl).openStream();

            PDFView.Configurator config;
            config = exercisePdfView.fromStream(inputStream);
            // Shows only the pages listed in EXERCISE_PAGES_NUMBER_TAG, starts at the first of
            // them, fits pages to the view width and opens the file with the password the server
            // returned.
            PDFView.Configurator configurator = config.d(true)
                    .pages(getArguments().getIntArray("EXERCISE_PAGES_NUMBER_TAG"))
                    .b(false)
                    .scrollHandle(null)
                    .c(true)
                    .defaultPage(0)
                    .password(filePassword)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            // Any failure the viewer reports ends the loading state and offers a
                            // retry.
                            Log.e(TAG, Log.getStackTraceString(t));
                            //hide progress bar element
                            progressBar.setVisibility(View.GONE);
                            //show error Message
                            messageText.setVisibility(View.VISIBLE);
                            messageText.setText("Une erreur s'est produite, veuillez réessayer.");
                            //display retry button
                            retryButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int pageNumber) {
                            //check if progress bar is visible before
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                //hide progress bar element
                                progressBar.setVisibility(View.GONE);
                            }

                            // Reveals both viewers as soon as the exercise document loads, whether
                            // or not the correction has finished.
                            exercisePdfView.setVisibility(View.VISIBLE);
                            correctedPdfView.setVisibility(View.VISIBLE);
                        }
                    });

            // If the fragment was detached while the stream was opening, the method stops before
            // loading into the view.
            if (!isAdded()) {
                return;
            }

            configurator.load();

            //second connection to render exercise correction
            inputStream = new URL(fileUrl).openStream();

            PDFView.Configurator config2;
            config2 = correctedPdfView.fromStream(inputStream);
            // Uses the same settings for the correction viewer with its own page list; its load
            // callback only clears the progress bar, since the exercise callback already reveals
            // both viewers.
            PDFView.Configurator configurator2 = config2.d(true)
                    .pages(getArguments().getIntArray("EXERCISE_CORRECTION_PAGES_NUMBER_TAG"))
                    .b(false)
                    .scrollHandle(null)
                    .c(true)
                    .defaultPage(0)
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            Log.e(TAG, Log.getStackTraceString(t));
                            //hide progress bar element
                            progressBar.setVisibility(View.GONE);
                            //show error Message
                            messageText.setVisibility(View.VISIBLE);
                            messageText.setText("Une erreur s'est produite, veuillez réessayer.");
                            //display retry button
                            retryButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .password(filePassword)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int pageNumber) {
                            //check if progress bar is visible before
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                //hide progress bar element
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });

            if (!isAdded()) {
                Log.e(TAG, "La méthode openPDFFile est annulée lors de la visualisation de la correction de l'exo");
                return;
            }

            configurator2.load();
        } catch (final Exception e) {
            // The exception is caught on the background thread, so the view updates are posted to
            // the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Shown as code 005, because showError puts "00" in front of the number.
                    showError(5);
                    retryButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Looks up the status views, hides the message and retry button, and creates the request queue
     * used by loadExerciseInfo.
     */
    private void initViews() {
        //initialize messageText to show error messages
        messageText = rootView.findViewById(R.id.textviewFromOnlinePDFReader);
        //hide it for now
        messageText.setVisibility(View.GONE);
        //initialize retry button
        retryButton = rootView.findViewById(R.id.retryAgainFromExosPDFReader);
        retryButton.setOnClickListener(this);
        //hide it for now
        retryButton.setVisibility(View.GONE);
        //initialize progress bar
        progressBar = rootView.findViewById(R.id.progressBarFromOnlinePDFReader);
        //initialize requestQueue
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());
    }

    /**
     * Sends the file name, the paid flag and any stored credentials to the server. A reply goes to
     * checkAuthorization on the main thread. A missing connection or a timeout shows a
     * connectivity message, and any other Volley error shows code 006; in both cases the retry
     * button appears.
     */
    private void loadExerciseInfo() {
        String requestURL = "https://server.example/app/pdf_files/get_exo_and_correction.php";
        com.android.volley.Response.Listener<String> listener = new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //check if the user is authorized to access the pdf file
                checkAuthorization(response);
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                Log.e(TAG, Log.getStackTraceString(error));

                if (error instanceof com.android.volley.NoConnectionError || error instanceof com.android.volley.TimeoutError) {
                    progressBar.setVisibility(View.GONE);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText("Veuillez vérifier votre connexion internet !");
                } else {
                    showError(6);
                }

                //display retry button
                retryButton.setVisibility(View.VISIBLE);
            }
        };
        //POST request
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(1, requestURL, listener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                //declare the hashmap object
                Map<String, String> mParams = new HashMap<>();

                //add app identifier
                mParams.put("ID_TAG", "YOUR_APP_ID_TAG");
                //add paid exercise flag
                mParams.put("IS_PAID_EXO_TAG", Integer.toString(getArguments().getInt("IS_PAID_EXO_TAG")));

                //add name of the pdf file
                mParams.put("PDF_FILE_NAME_TAG", getArguments().getString("FILE_NAME_TAG"));

                //get SharedPreferences object
                SharedPreferences preferences = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);

                // Stored credentials are used only when both keys exist. Otherwise the
                // SessionStore values are sent, and if SessionStore.savedPassword is empty the
                // request is sent with no credentials.
                if (preferences.contains("USER_PASSWORD_TAG") && preferences.contains("USER_LOGIN_TAG")) {
                    //add user login
                    mParams.put("USER_LOGIN_TAG",
                            preferences.getString("USER_LOGIN_TAG", ""));
                    //add user password
                    mParams.put("USER_PASSWORD_TAG",
                            preferences.getString("USER_PASSWORD_TAG", ""));
                } else {
                    if (SessionStore.savedPassword.isEmpty()) {
                        //no credentials available
                        return mParams;
                    }

                    //add user login
                    mParams.put("USER_LOGIN_TAG", SessionStore.savedPassword);
                    //add user password
                    mParams.put("USER_PASSWORD_TAG", SessionStore.savedPhone);
                }

                return mParams;
            }
        };

        //add tag to request
        request.setTag(volleyTag);
        //add request to the queue
        requestQueue.add(request);
    }

    /**
     * Parses the reply and checks access according to IS_PAID_EXO_TAG. A value of 0 skips the
     * check, 1 requires authorized_user to equal "yes", and any other value shows code 007. For
     * example, a paid exercise with authorized_user "no" shows the access-denied text with no
     * retry button. A value like "maybe" returns without changing any view.
     */
    private void checkAuthorization(String response) {
        try {
            //convert response text to jsonObject
            JSONObject jsonObject = new JSONObject(response);
            //get isPaidExercise identifier
            int isPaidExercise = getArguments().getInt("IS_PAID_EXO_TAG");

            //check isPaidExercise value
            switch (isPaidExercise) {
                case 0:
                    //the exercise can be read by anyone as it is free
                    break;
                case 1:
                    //check if the response contains authorized_user argument
                    if (!jsonObject.has(authorizedUserKey)) {
                        // Code 002 is shown without a retry button; only JSON parse failures
                        // re-enable retry in this method.
                        showError(2);
                        return;
                    }

                    //extract authorized_user value value
                    String authorizedUserValue = jsonObject.getString(authorizedUserKey);

                    //check if the current user is authorized to access the exercise
                    if (authorizedUserValue.equals(noValue)) {
                        progressBar.setVisibility(View.GONE);
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText("Vous n'avez pas le droit d'accéder à ce fichier.");
                        return;
                    } else if (!authorizedUserValue.equals(yesValue)) {
                        //authorized_user contains neither 'yes' nor 'no'
                        return;
                    }
                    break;
                default:
                    //return error
                    showError(7);
                    return;
            }

            //call handlePdfInfo method
            handlePdfInfo(response, jsonObject);
        } catch (JSONException e) {
            //show error
            showError(1);
            //display retry button
            retryButton.setVisibility(View.VISIBLE);

            Log.e(TAG, "JSONException : " + Log.getStackTraceString(e));
            Log.e(TAG, "response from PHP script : " + response);
        }
    }

    /**
     * Needs does_pdf_file_exist equal to "yes" plus both the link and password keys. If the flag
     * is missing or not "yes", code 003 is shown; if the link or password is missing, code 004 is
     * shown. The link must be passed before the password, because PdfLoadTask reads params[0] as
     * the URL and params[1] as the password. The response parameter is used only for logging.
     */
    private void handlePdfInfo(String response, JSONObject jsonObject) {
        try {
            //check if the response contains does_pdf_file_exist argument
            if (!jsonObject.has(pdfExistsKey)) {
                showError(3);
                return;
            }

            //extract does_pdf_file_exist value
            String doesPdfFileExistValue = jsonObject.getString(pdfExistsKey);

            //check if the pdf file exists
            if (doesPdfFileExistValue.equals(yesValue)) {
                //check if the response contains pdf_file_link argument
                //and if it contains the pdf_file_password
                if (!jsonObject.has(pdfLinkKey) || !jsonObject.has(pdfPasswordKey)) {
                    showError(4);
                    return;
                }

                //run AsyncTask to open and display pdf file from server
                new PdfLoadTask().execute(
                        jsonObject.getString(pdfLinkKey),
                        jsonObject.getString(pdfPasswordKey));
            } else {
                showError(3);
            }
        } catch (JSONException e) {
            //show error
            showError(1);
            //display retry button
            retryButton.setVisibility(View.VISIBLE);

            Log.e(TAG, "JSONException : " + Log.getStackTraceString(e));
            Log.e(TAG, "response from PHP script : " + response);
        }
    }

    /**
     * Puts "00" in front of the code, so 1 through 7 appear as 001 to 007. It never shows the
     * retry button; callers that want it set it themselves.
     */
    private void showError(int ErrorCode) {
        //hide progress bar
        progressBar.setVisibility(View.GONE);
        //show Message Text element
        messageText.setVisibility(View.VISIBLE);
        //show error message
        messageText.setText("Une erreur s'est produite. Code d'erreur : 00" + ErrorCode + ".");
    }

    /**
     * An inner class, so it can call the fragment's openPdfFiles away from the main thread; it
     * expects exactly two parameters.
     */
    private class PdfLoadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            openPdfFiles(params[0], params[1]);

            return null;
        }
    }

}
