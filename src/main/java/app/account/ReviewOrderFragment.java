/*
 * Shows an order summary built from the fragment arguments and lets the user pay in cash or
 * online. On view creation it binds the summary and starts TokenFetchTask, whose success stores
 * clientToken. The buy button either asks to confirm a cash request or opens the drop-in payment
 * screen with that token. A returned nonce is posted by submitPayment, and handlePaymentResponse
 * turns the JSON reply into an error dialog or a call to updateSubscription. That call sends the
 * new status through PostRequestTask, whose outcome arrives in onResult, which saves the status
 * and shows the closing dialog.
 */
package app.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.interfaces.HttpResponseCallback;
import com.braintreepayments.api.internal.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import oblavik.mathobac.R;

public class ReviewOrderFragment extends Fragment implements PostRequestListener
{
    public View rootView;
    public TextView paymentTypeView , subscriptionTypeView;
    /**
     * Stays "NONE" until handlePaymentResponse sets "PAID" or the cash confirmation sets
     * "WAITING"; onResult stores whatever value it holds when the server answers.
     */
    public String paymentStatus = "NONE";
    /**
     * onActivityResult matches this code to recognise the result of the drop-in screen started by
     * BuyClickListener.
     */
    public final static int PAYMENT_REQUEST_CODE = 1234;
    public String  clientToken;
    /**
     * Filled by onActivityResult with "amount" and "nonce" just before submitPayment; read when
     * Volley asks getParams for the request body.
     */
    public HashMap<String, String> paymentParams;
    /**
     * Shown by onActivityResult before submitPayment and dismissed by both Volley listeners, so
     * every reply or failure clears it.
     */
    public ProgressDialog progressDialog;
    /**
     * Disabled on each tap to block repeated submissions; the paths that allow another attempt
     * turn it back on.
     */
    public Button buyButton;
    
    /**
     * Builds a form-encoded POST carrying paymentParams and queues it on a new Volley queue.
     * Volley delivers both listeners on the main thread, so they can dismiss the dialog and show
     * alerts directly.
     */
    private void submitPayment()
    {
        RequestQueue volleyRequestQueue = Volley.newRequestQueue(getActivity());
        // 1 : POST
        StringRequest request = new StringRequest(1, "https://payments.example/braintree/checkout.php", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                progressDialog.dismiss();
                // A reply with any HTTP success status reaches here and is judged by its JSON
                // content, not by the status code.
                handlePaymentResponse(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressDialog.dismiss();
                AlertDialog.Builder alertDialogBuilder;
                // The connectivity check only chooses the wording; both cases show a single Ok
                // button and log the Volley error.
                if (!SessionStore.isInternetAvailable())
                {
                    alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Pas d'accès internet")
                                                .setMessage("Veuillez vérifier votre connexion internet puis réessayer");
                }
                else
                {
                    alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée")
                                                .setMessage("Une erreur s'est produite, veuillez contacter l'équipe Studia.\nCode d'erreur : J008.");
                }
                alertDialogBuilder.setNegativeButton("Ok" , null).show();
                Log.e("PAY" , "onErrorResponse : \n" + error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> parameters = new HashMap<String , String>();
                // Matches the encoding of the body Volley builds from getParams.
                parameters.put("Content-type" , "application/x-www-form-urlencoded");
                return parameters;
            }
            
            @Override
            public Map<String, String> getParams()
            {
                // With no parameters Volley sends the POST without a body.
                if (paymentParams == null)
                {
                    return null;
                }
                Map<String, String> parameters = new HashMap<>();
                // Copies the entries into a new map, so later changes to paymentParams do not
                // touch a request already being built.
                for (String key: paymentParams.keySet())
                {
                    parameters.put(key , paymentParams.get(key));
                }
                return parameters;
            }
        };
    
        // 15000 ms first timeout, one retry, backoff 1.0: Volley adds the current timeout times
        // the multiplier, so the retry waits 30000 ms before the request fails over to the error
        // listener.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1 , 1.0F));
        volleyRequestQueue.add(request);
    }
    
    /**
     * Set by TokenFetchTask's callbacks and read by onActivityResult to decide between retrying
     * the token fetch and blaming the card data.
     */
    public boolean tokenLoadFailed = false;
    /**
     * onPreExecute shows a blocking dialog on the main thread, then doInBackground hands the token
     * address and a callback to HttpClient through a. Only the callback's two overloads settle the
     * outcome; the task's own return value carries nothing.
     */
    public class TokenFetchTask extends AsyncTask
    {
        /**
         * The task's own dialog, separate from the fragment's progressDialog field; both callback
         * overloads dismiss it.
         */
        public ProgressDialog progressDialog;
        
        @Override
        public Object doInBackground(Object[] params)
        {
            HttpClient request = new HttpClient();
            request.a(15000);
            request.b(15000);
            
            request.a("https://payments.example/braintree/main.php", new HttpResponseCallback()
            {
                @Override
                public void a(Exception exception)
                {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity() , "Le chargement du portefeuille PayPal a échoué !" , Toast.LENGTH_SHORT).show();
                    Log.e("PAY" , "getToken method FAILED : \n" + exception.toString());
                    tokenLoadFailed = true;
                }
                
                @Override
                public void a(final String token)
                {
                    progressDialog.dismiss();
                    tokenLoadFailed = false;
                    Toast.makeText(getActivity() , "Chargement réussi", Toast.LENGTH_SHORT).show();
                    // clientToken is assigned on the main thread, where BuyClickListener reads it
                    // when building the drop-in request.
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            clientToken = token;
                        }
                    });
                }
            });
            // Nothing uses the returned value; onPostExecute only calls super.
            return null;
        }
    
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity() , android.R.style.Theme_DeviceDefault_Light_Dialog);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Chargement en cours du portefeuille de paiement ...");
            progressDialog.show();
        }
    
        @Override
        public void onPostExecute(Object o)
        {
            super.onPostExecute(o);
        }
    }
    
    /**
     * Walks the JSON reply in a fixed order: a "success" key wins, then "errors", then anything
     * else counts as an unknown reply. Only a successful payment continues to updateSubscription.
     * Every other branch ends in a dialog with its own code, J001 to J007, so a reported code
     * shows which branch ran. The raw reply is logged afterwards in all cases.
     */
    private void handlePaymentResponse(String responseString)
    {
        try {
            JSONObject response = new JSONObject(responseString);
            
            AlertDialog.Builder alertDialogBuilder;
            
            if (response.has("success"))
            {
                // getString turns a JSON boolean into text, so both true and "true" count as
                // success; any other value goes to J001.
                boolean paymentResult = response.getString("success").equals("true");
                if(paymentResult)
                {
                    paymentStatus = "PAID";
                    // Bank numbers and date go out empty; the amount is the integer price string
                    // the caller put in the arguments.
                    updateSubscription(paymentStatus , "" , "" , "ONLINE" , getArguments().getString("FINAL_PRICE_AS_INT_TAG"));
                }
                else
                {
                    // CAS 1 : ERREUR SYSTÈME
                    alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée")
                                                                     .setMessage("Une erreur système s'est produite, " +
                                                                             "veuillez contacter l'équipe Studia.\nCode d'erreur : J001.")
                                                                     .setNegativeButton("Ok" , null);
                    alertDialogBuilder.show();
                }
            }
            else if (response.has("errors"))
            {
                // An "errors" reply without a transaction object gives the server no status to
                // report, so it is treated as a system error.
                if(!response.has("transaction"))
                {
                    // CAS 2 : ERREUR SYSTÈME
                    alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée")
                                            .setMessage("Une erreur système s'est produite, " +
                                                    "veuillez contacter l'équipe Studia.\nCode d'erreur : J002.")
                                            .setNegativeButton("Ok" , null);
                }
                else
                {
                    JSONObject transaction = response.getJSONObject("transaction");
                    if(transaction.has("status"))
                    {
                        String status = transaction.getString("status");
                        if(status.equals("processor_declined"))
                        {
                            // CAS 3 : PAYEMENT REFUSE PAR LE PROCESSEUR DE LA CARTE
                            String message = "";
                            if(transaction.has("creditCard"))
                            {
                                JSONObject creditCard = transaction.getJSONObject("creditCard");
                                if(creditCard.has("bin") && creditCard.has("last4"))
                                {
                                    // Example: bin "123456" and last4 "7890" give "avec la carte
                                    // 123456•••7890"; without both fields the message stays empty
                                    // and the sentence reads without a card.
                                    message += "avec la carte ".concat(creditCard.getString("bin")).concat("•••").concat(creditCard.getString("last4"));
                                }
                            }
                            alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Paiement échoué")
                                    .setMessage("Le paiement que vous avez effectué ".concat(message).concat(" n'est pas autorisé.") +
                                            "Veuillez vérifier les informations saisies et réessayer, ou utiliser un autre mode de paiement.")
                                    .setNegativeButton("Ok", null);
                        }
                        else if(status.equals("gateway_rejected"))
                        {
                            // CAS 4 : ERREUR SYSTÈME
                        alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée")
                                    .setMessage("Une erreur système s'est produite, " +
                                            "veuillez contacter l'équipe Studia.\nCode d'erreur : J003.")
                                    .setNegativeButton("Ok" , null);
                        }
                        else
                        {
                        // CAS 5 : ERREUR SYSTÈME (CAS POSSIBLE)
                        alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée")
                                .setMessage("Une erreur système s'est produite, " +
                                        "veuillez contacter l'équipe Studia.\nCode d'erreur : J004.")
                                .setNegativeButton("Ok" , null);
                        }
                    }
                    else
                    {
                    // CAS 6 : ERREUR SYSTÈME (CAS POSSIBLE)
                    alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée")
                            .setMessage("Une erreur système s'est produite, " +
                                    "veuillez contacter l'équipe Studia.\nCode d'erreur : J005.")
                            .setNegativeButton("Ok" , null);
                    }
                }
                // Every branch inside "errors" assigns the builder, so this single show covers
                // J002 to J005 and the declined-card message.
                alertDialogBuilder.show();
            }
            else
            {
                // CAS 7 : ERREUR SYSTÈME (CAS POSSIBLE)
                alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée")
                        .setMessage("Une erreur système s'est produite, " +
                                "veuillez contacter l'équipe Studia.\nCode d'erreur : J006.")
                        .setNegativeButton("Ok" , null);
                alertDialogBuilder.show();
            }
            
        } catch (JSONException jsonException) {
            // Reached when the reply is not valid JSON or a key read with getJSONObject or
            // getString has the wrong type.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée").setMessage("Une erreur " +
                    "système s'est produite, veuillez contacter l'équipe Studia.\nCode d'erreur : J007.")
                    .setNegativeButton("Ok" , null);
            alertDialog.show();
            Log.e("EXC" , "J007 : \n" + jsonException.getMessage());
        }
        // Runs after both the normal and the JSONException path, so every reply is logged.
        Log.e("PAY" , "RESULT : \n" + responseString);
    }
    
    /**
     * Expects arguments holding the summary strings under the keys read below, and wires the back
     * and buy buttons.
     */
    private void bindViews(View rootView)
    {
        paymentTypeView = rootView.findViewById(R.id.paymentType);
        paymentTypeView.setText(getArguments().getString("PAYMENT_TYPE_TAG"));
    
        subscriptionTypeView = rootView.findViewById(R.id.subscriptionType);
        subscriptionTypeView.setText(getArguments().getString("SUBSCRIPTION_TYPE_TAG"));
    
        TextView view = rootView.findViewById(R.id.modulesNumber);
        view.setText(getArguments().getString("MODULES_NUMBER_TAG"));
        
        // The module label is only replaced for a "Complet" subscription; for other types the
        // layout's own label text stays.
        if(subscriptionTypeView.getText().equals("Complet"))
        {
            view = rootView.findViewById(R.id.modules_name_tag);
            view.setText(getArguments().getString("MODULES_NAME_TAG"));
        }
        
        view = rootView.findViewById(R.id.modules_name_value);
        view.setText(getArguments().getString("MODULES_NAME_VALUE"));

        view = rootView.findViewById(R.id.initialPrice);
        view.setText(getArguments().getString("INITIAL_PRICE_TAG"));
    
        view = rootView.findViewById(R.id.discount);
        view.setText(getArguments().getString("DISCOUNT_TAG"));
    
        view = rootView.findViewById(R.id.finalPrice);
        view.setText(getArguments().getString("FINAL_PRICE_TAG"));
    
        (rootView.findViewById(R.id.back_from_review_order_fragment)).setOnClickListener(new ReviewOrderFragment.BackClickListener());
    
        buyButton = rootView.findViewById(R.id.buy);
        // The listener reads paymentTypeView, so the payment type text set above decides the flow.
        buyButton.setOnClickListener(new BuyClickListener());
    }
    
    public class BackClickListener implements View.OnClickListener
    {
    
        @Override
        public void onClick(View view)
        {
            // Popping the back stack returns to the fragment that opened this summary without
            // changing any payment state.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
    
    public class BuyClickListener implements View.OnClickListener
    {
    
        @Override
        public void onClick(View view)
        {
            // Disabled before branching so a second tap cannot start another confirmation or
            // payment screen while one is open.
            buyButton.setEnabled(false);
            
            if(paymentTypeView.getText().equals("En cash"))
            {
                confirmCashPayment();
            }
            else if(paymentTypeView.getText().equals("En ligne"))
            {
                // The drop-in request is built through b from the token fetched at start, and the
                // Intent returned by a is started so the outcome reaches onActivityResult under
                // PAYMENT_REQUEST_CODE.
                DropInRequest dropInRequest = new DropInRequest().b(clientToken);
                startActivityForResult(dropInRequest.a(getActivity()), PAYMENT_REQUEST_CODE);
            }
        }
    }
    
    /**
     * Asks for confirmation before a cash request; "Oui" marks the order as waiting and sends it,
     * "Non" lets the user tap buy again.
     */
    public void confirmCashPayment()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Demande de confirmation")
                .setMessage("Le paiement en cash ne vous serait disponible que si vous êtes à Nouakchott. Êtes-vous sûr de vouloir soumettre" +
                        " cette demande de paiement en cash ?")
                .setPositiveButton("Oui", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog , int which)
                    {
                        paymentStatus = "WAITING";
                        // Same call as the online success path, but with status "WAITING" and
                        // payment type "CASH".
                        updateSubscription(paymentStatus , "" , "" , "CASH" , getArguments().getString("FINAL_PRICE_AS_INT_TAG"));
                    }
                }).setNegativeButton("Non", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        buyButton.setEnabled(true);
                    }
                });
        alertDialogBuilder.show();
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = layoutInflater.inflate(R.layout.fragment_review_order , container ,false) ;
        bindViews(rootView);
        // The token fetch starts every time the view is created, so coming back to this fragment
        // fetches a new token.
        new TokenFetchTask().execute();
        this.rootView = rootView;
        return rootView;
    }
    
    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data)
    {
        // Turned back on first so the user can retry after any outcome of the drop-in screen,
        // including cancel and error.
        buyButton.setEnabled(true);
        if(requestCode == PAYMENT_REQUEST_CODE)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                // The nonce is taken from the drop-in result through the g chain and sent instead
                // of any card data.
                String nonce = result.g().g();
                
                // A new map per attempt, so a retry never reuses an earlier nonce.
                paymentParams = new HashMap<String , String>();
                paymentParams.put("amount" , getArguments().getString("FINAL_PRICE_AS_INT_TAG"));
                paymentParams.put("nonce", nonce);
    
                Log.e("PAY" , "nonce reçu");
                // Stored in the field so the Volley listeners in submitPayment can dismiss it.
                progressDialog = new ProgressDialog(getActivity() , android.R.style.Theme_DeviceDefault_Light_Dialog);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Nous vérifions les informations de votre carte ...");
                progressDialog.show();
                submitPayment();
            }
            else if(resultCode == Activity.RESULT_CANCELED)
            {
                Toast.makeText(getActivity() , "Opération annulée !" , Toast.LENGTH_SHORT).show();
            }
            else
            {
                AlertDialog.Builder alertDialogBuilder;
                String buttonText;
                // When offline, "Réessayer" refetches the token only if the last fetch failed;
                // otherwise it only reports the missing connection, since the token is already in
                // place.
                if (!SessionStore.isInternetAvailable())
                {
                    alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Pas d'accès internet")
                            .setMessage("Veuillez vérifier votre connexion internet puis réessayer")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            if(tokenLoadFailed)
                            {
                                new TokenFetchTask().execute();
                            }
                            else
                            {
                                Toast.makeText(getActivity() , "Pas d'accès internet !" , Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    buttonText = "Annuler";
                }
                else
                {
                    // While online, a token that did load points the failure at the card data; a
                    // failed load points it at the wallet fetch.
                    if(!tokenLoadFailed)
                    {
                        alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée")
                                .setMessage("Désolé, les données de la carte de paiement sont incorrectes.");
                    }
                    else
                    {
                        alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée")
                                .setMessage("Une erreur s'es produite lors du chargement du portefeuille de paiement PayPal." +
                                        " Veuillez réessayer plus tard. Code d'erreur : 006.");
                    }
                    buttonText = "Ok";
                }
                alertDialogBuilder.setNegativeButton(buttonText, null).show();
                // The drop-in screen puts its exception under this extra; it is logged after the
                // dialog is shown.
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                Log.e("PAY" , "RESULT_ERROR : \n" + error.toString());
            }
        }
    }
    
    /**
     * Sends the new subscription state to the server through PostRequestTask, with this fragment
     * as callback so the outcome arrives in onResult. The same argument order is used for every
     * script: script name, tag, status, bank numbers, date, payment type, amount, device id and
     * login. Type 1 is the full subscription; type 2 picks one of three scripts from
     * SessionStore.savedState.
     */
    public void updateSubscription(String newPaymentStatus, String returnLastBankNumbers, String transactionDate
            , String paymentType , final String amount)
    {
        // The ANDROID_ID secure setting is sent along as the device identifier.
        String uniqueID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        PostRequestTask task = new PostRequestTask(getActivity());
        task.setCallback(this);
        SharedPreferences preferences = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
        String userLogin;
        // With the stay-logged-in flag present the login comes from saved preferences; otherwise
        // the value held in SessionStore.savedPassword is sent.
        if(preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE"))
        {
            userLogin = preferences.getString("USER_LOGIN_TAG" , null);
        }
        else
        {
            userLogin = SessionStore.savedPassword;
        }
        switch(getArguments().getInt("SUBSCRIPTION_TYPE_VALUE")){
            case 1:
                task.execute("update_full_subscription_state.php" , "FULL_SUBSCRIPTION_TAG" ,
                        newPaymentStatus, returnLastBankNumbers , transactionDate , paymentType , amount , uniqueID, userLogin);
                break;
            case 2:
                if(SessionStore.savedState.equals("Exercices corrigés"))
                {
                    task.execute("update_corrected_exercises_subscription_state.php" ,
                            "CORRECTED_EXERCISES_PAYMENT_TAG" , newPaymentStatus, returnLastBankNumbers , transactionDate , paymentType , amount , uniqueID, userLogin);
                }
                else if(SessionStore.savedState.equals("Tests d'évaluation"))
                {
                    task.execute("update_evaluation_test_subscription_state.php" ,
                            "EVALUATION_TEST_PAYMENT_TAG" , newPaymentStatus, returnLastBankNumbers , transactionDate , paymentType , amount , uniqueID, userLogin);
                }
                else if(SessionStore.savedState.equals("Méthodes et astuces"))
                {
                    task.execute("update_methods_and_tips_subscription_state.php" ,
                            "METHODS_AND_TIPS_PAYMENT_TAG" , newPaymentStatus, returnLastBankNumbers , transactionDate , paymentType , amount , uniqueID, userLogin);
                }
                else
                {
                    // An unknown savedState sends nothing, so onResult never runs and no status is
                    // saved.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération échouée")
                            .setMessage("Une erreur système s'est produite, veuillez contacter les administrateurs Studia.\nCode d'erreur : 002.")
                            .setNegativeButton("Ok", null);
                    alertDialogBuilder.show();
                }
        }
    }

    /**
     * On success, saves paymentStatus for the subscription type that was sent and shows a closing
     * dialog chosen by payment type. Without the stay-logged-in flag the status goes into a
     * SessionStore field for this session only; with it, it goes into USER_SESSION preferences
     * under the same tag that updateSubscription sent. On failure it re-enables buy and explains
     * the cause.
     */
    @Override
    public void onResult(Boolean result)
    {
        AlertDialog.Builder alertDialogBuilder;
        if(result)
        {
            SharedPreferences preferences = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
            SharedPreferences.Editor preferencesEditor = preferences.edit();
            
            String tag;
            
            switch(getArguments().getInt("SUBSCRIPTION_TYPE_VALUE")){
                case 1:
                    tag = "FULL_SUBSCRIPTION_TAG";
                    // Checks the same stay-logged-in flag as updateSubscription, so the status is
                    // kept wherever that login was read from.
                    if(!preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE"))
                    {
                        SessionStore.savedFullSubscription = paymentStatus;
                    }
                    else
                    {
                        preferencesEditor.putString(tag , paymentStatus);
                    }
                    break;
                case 2:
                    if(SessionStore.savedState.equals("Exercices corrigés"))
                    {
                        if(!preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE"))
                        {
                            SessionStore.savedCorrectedSubscription = paymentStatus;
                        }
                        else
                        {
                            tag = "CORRECTED_EXERCISES_PAYMENT_TAG";
                            preferencesEditor.putString(tag , paymentStatus);
                        }
                    }
                    else if(SessionStore.savedState.equals("Tests d'évaluation"))
                    {
                        if(!preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE"))
                        {
                            SessionStore.savedTestSubscription = paymentStatus;
                        }
                        else
                        {
                            tag = "EVALUATION_TEST_PAYMENT_TAG";
                            preferencesEditor.putString(tag , paymentStatus);
                        }
                    }
                    else if(SessionStore.savedState.equals("Méthodes et astuces"))
                    {
                        if(!preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE"))
                        {
                            SessionStore.savedMethodsSubscription = paymentStatus;
                        }
                        else
                        {
                            tag = "METHODS_AND_TIPS_PAYMENT_TAG";
                            preferencesEditor.putString(tag , paymentStatus);
                        }
                    }
            }
            
            // apply writes the edits asynchronously; with nothing put, it commits an empty edit.
            preferencesEditor.apply();
            // The payment type text picks the next screen: cash leads to the map, online to the
            // main menu.
            if(paymentTypeView.getText().equals("En cash"))
            {
                alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle("Opération réussie").setMessage("Votre demande de paiement en cash a été envoyée avec succès. Cliquez sur Continuer pour visualiser la localisation" +
                        " du point de paiement le plus proche")
                        .setPositiveButton("Continuer", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog , int which)
                            {
                                // The map fragment only opens if the Play services check passes;
                                // otherwise the dialog closes and nothing happens.
                                if(SessionStore.checkPlayServices(getActivity()))
                                {
                                    MapFragment mapFragment = new MapFragment();
                                    FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container , mapFragment , "MAP_FRAGMENT_TAG");
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                }
                            }
                        }).setCancelable(false);
            }
            else if(paymentTypeView.getText().equals("En ligne"))
            {
                alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle("Paiement validé")
                        .setMessage("Votre demande de paiement en ligne a été validée avec succès. Cliquez sur Continuer pour accéder au" +                            " module payant que vous avez sollicité")
                        .setPositiveButton("Continuer", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog , int which)
                    {
                        // Replacing the container and adding to the back stack lets back return to
                        // this summary.
                        MainMenuFragment mainMenu = new MainMenuFragment();
                        FragmentTransaction fragmentTransaction =
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container , mainMenu , "mainFragment");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }).setCancelable(false);
            }
            else
            {
                // A payment type matching neither text leaves the status saved but shows no
                // dialog.
                return;
            }
            
        }
        else
        {
            // Buy is re-enabled so the user can send the request again once the cause is cleared.
            buyButton.setEnabled(true);
            String title, message;
            if (!SessionStore.isInternetAvailable())
            {
                title = "Pas de connexion internet";
                message = "Veuillez vérifier votre connexion internet!";
            }
            else
            {
                title  = "Opération échouée";
                message = "Désolé, une erreur s'est produite lors de l'envoi de votre demande de paiement. Veuillez réssayer plus tard.";
            }
            alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setPositiveButton("Ok", null);
        }
        // Both the success and failure branches reach here with a builder assigned.
        alertDialogBuilder.show();
    }
}
