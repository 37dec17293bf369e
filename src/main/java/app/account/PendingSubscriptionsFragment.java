/*
 * Lists pending cash subscription payments and lets an administrator approve or reject one after
 * re-entering their password. loadSubscriptions empties the shared list and starts a
 * PendingSubscriptionsTask, whose onPendingSubscriptions callback refills it. Tapping a row stores
 * it in selectedSubscription and a choice dialog sets pendingAction; showConfirmDialog then
 * collects the password and, for rejections, a reason. On a match, approvePayment or rejectPayment
 * starts a PostRequestTask whose onResult reports the outcome and offers a reload.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import oblavik.mathobac.R;

public class PendingSubscriptionsFragment extends Fragment implements PendingSubscriptionsListener, PostRequestListener {

    public RecyclerView recyclerView;
    public PendingSubscription selectedSubscription;
    public Button refreshButton;

    /**
     * The adapter shares this list by reference, so it is only mutated in place and each change is
     * followed by notifyDataSetChanged rather than replacing the list.
     */
    public List<PendingSubscription> subscriptions = new ArrayList<>();
    public SubscriberListAdapter subscriptionAdapter;

    /**
     * Stays 0 until a row's choice dialog sets 1 (approve) or 2 (reject). It also decides the
     * confirm dialog's fields and the wording of the result message, and it is never reset
     * afterwards.
     */
    public int pendingAction = 0;
    public EditText proofInput, passwordInput;
    public InputMethodManager inputMethodManager;
    public TextView emptyMessageView;
    public View rootView;

    public PendingSubscriptionsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pending_subscriptions, container, false);
        setupViews(rootView);

        return rootView;
    }

    private void setupViews(View paymentsView) {

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        emptyMessageView = paymentsView.findViewById(R.id.no_pending_subscriptions_found);
        // Both the empty message and the list start hidden; onPendingSubscriptions decides which
        // one becomes visible once a load finishes.
        emptyMessageView.setVisibility(View.GONE);

        refreshButton = paymentsView.findViewById(R.id.refresh_pending_subscriptions);
        refreshButton.setOnClickListener((View button) -> loadSubscriptions());

        recyclerView = paymentsView.findViewById(R.id.recycler_view);

        subscriptionAdapter = new SubscriberListAdapter(subscriptions);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, 16));
        recyclerView.setAdapter(subscriptionAdapter);
        recyclerView.setVisibility(View.GONE);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same list the adapter displays, so the tapped row becomes
                // the subscription that every later step acts on.
                selectedSubscription = subscriptions.get(position);

                new AlertDialog.Builder(getActivity())
                        .setTitle("Validation de paiement")
                        .setMessage("Êtes-vous sûr de vouloir approuver le paiement de " + selectedSubscription.getFullName() + " ?")
                        .setPositiveButton("Approuver", (/* @DialogInterface */ notUsedDialog, notUsedChoice) -> {
                            pendingAction = 1;
                            showConfirmDialog();
                            // Toggles the soft keyboard with SHOW_FORCED so it is already up for
                            // the fields of the dialog just shown.
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        })
                        .setNegativeButton("Rejeter", (/* @DialogInterface */ notUsedDialog, notUsedChoice) -> {
                            pendingAction = 2;
                            showConfirmDialog();
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        })
                        .show();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // The first load starts as soon as the views exist, which is why the adapter has to be
        // created and attached above, since loadSubscriptions notifies it.
        loadSubscriptions();
    }

    private void loadSubscriptions() {
        // Clearing first removes stale rows immediately. onPendingSubscriptions only appends, so
        // without this step a refresh would show old and new entries together.
        subscriptions.clear();
        subscriptionAdapter.notifyDataSetChanged();

        PendingSubscriptionsTask pendingSubscriptionsTask = new PendingSubscriptionsTask(getActivity());
        // The fetched rows come back through onPendingSubscriptions.
        pendingSubscriptionsTask.setListener(PendingSubscriptionsFragment.this);
        pendingSubscriptionsTask.execute();
    }

    private void hideKeyboard(View from) {

        inputMethodManager.hideSoftInputFromWindow(from.getWindowToken(), 0);

        from.clearFocus();
    }

    /**
     * Prefers the in-memory SessionStore.savedLogin, then the USER_FULL_NAME_TAG saved in the
     * USER_SESSION preferences, and falls back to an empty string when neither is available.
     */
    private String getAdminFullName() {
        if (!SessionStore.savedLogin.isEmpty()) {
            return SessionStore.savedLogin;
        }

        SharedPreferences savedInfo = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
        if (savedInfo.contains("USER_FULL_NAME_TAG")) {
            return savedInfo.getString("USER_FULL_NAME_TAG", null);
        }

        return "";
    }

    /**
     * Requires selectedSubscription to be set. The request runs asynchronously and its outcome
     * arrives in onResult through setCallback(this).
     */
    private void approvePayment() {
        String adminFullName = getAdminFullName();

        PostRequestTask updateTask = new PostRequestTask(getActivity());
        updateTask.setCallback(this);

        // The subscription type text picks the server script and result tag. Every branch sends
        // the same nine-value layout with state PAID and an empty reason slot, and an unmatched
        // type shows error 003 without sending anything.
        switch (selectedSubscription.getSubscriptionType()) {
            case "Abonnement complet":
                updateTask.execute(new String[]{"update_full_subscription_state.php", "FULL_SUBSCRIPTION_TAG", "PAID",
                        adminFullName, "", "CASH", "0", selectedSubscription.getSubscriberId(), selectedSubscription.getPaymentId()});
                break;
            case "Exercices corrigés":
                updateTask.execute(new String[]{"update_corrected_exercises_subscription_state.php",
                        "CORRECTED_EXERCISES_PAYMENT_TAG", "PAID", adminFullName, "", "CASH", "0",
                        selectedSubscription.getSubscriberId(), selectedSubscription.getPaymentId()});
                break;
            case "Tests d'évaluation":
                updateTask.execute(new String[]{"update_evaluation_test_subscription_state.php",
                        "EVALUATION_TEST_PAYMENT_TAG", "PAID", adminFullName, "", "CASH", "0",
                        selectedSubscription.getSubscriberId(), selectedSubscription.getPaymentId()});
                break;
            case "Méthodes et astuces":
                updateTask.execute(new String[]{"update_methods_and_tips_subscription_state.php",
                        "METHODS_AND_TIPS_PAYMENT_TAG", "PAID", adminFullName, "", "CASH", "0",
                        selectedSubscription.getSubscriberId(), selectedSubscription.getPaymentId()});
                break;
            default:
                new AlertDialog.Builder(getActivity())
                        .setTitle("Opération échouée")
                        .setMessage("Une erreur système s'est produite, veuillez contacter l'équipe ExampleEdu.\nCode d'erreur : 003.")
                        .setNegativeButton("Ok", null)
                        .show();
                break;
        }
    }

    private void rejectPayment() {
        String adminFullName = getAdminFullName();

        PostRequestTask updateTask = new PostRequestTask(getActivity());
        updateTask.setCallback(this);

        // Uses the same layout as approvePayment, but with state REJECTED and the reason from
        // proofInput passed through SessionStore.escapeQuotes. showConfirmDialog has already
        // required that reason to be at least 10 characters. An unknown type shows error 004.
        switch (selectedSubscription.getSubscriptionType()) {
            case "Abonnement complet":
                updateTask.execute(new String[]{"update_full_subscription_state.php", "FULL_SUBSCRIPTION_TAG", "REJECTED",
                        adminFullName, SessionStore.escapeQuotes(proofInput.getText().toString()), "CASH", "0",
                        selectedSubscription.getSubscriberId(), selectedSubscription.getPaymentId()});
                break;
            case "Exercices corrigés":
                updateTask.execute(new String[]{"update_corrected_exercises_subscription_state.php",
                        "CORRECTED_EXERCISES_PAYMENT_TAG", "REJECTED", adminFullName,
                        SessionStore.escapeQuotes(proofInput.getText().toString()), "CASH", "0",
                        selectedSubscription.getSubscriberId(), selectedSubscription.getPaymentId()});
                break;
            case "Tests d'évaluation":
                updateTask.execute(new String[]{"update_evaluation_test_subscription_state.php",
                        "EVALUATION_TEST_PAYMENT_TAG", "REJECTED", adminFullName,
                        SessionStore.escapeQuotes(proofInput.getText().toString()), "CASH", "0",
                        selectedSubscription.getSubscriberId(), selectedSubscription.getPaymentId()});
                break;
            case "Méthodes et astuces":
                updateTask.execute(new String[]{"update_methods_and_tips_subscription_state.php",
                        "METHODS_AND_TIPS_PAYMENT_TAG", "REJECTED", adminFullName,
                        SessionStore.escapeQuotes(proofInput.getText().toString()), "CASH", "0",
                        selectedSubscription.getSubscriberId(), selectedSubscription.getPaymentId()});
                break;
            default:
                new AlertDialog.Builder(getActivity())
                        .setTitle("Opération échouée")
                        .setMessage("Une erreur système s'est produite, veuillez contacter l'équipe ExampleEdu.\nCode d'erreur : 004.")
                        .setNegativeButton("Ok", null)
                        .show();
                break;
        }
    }

    /**
     * Builds the password dialog for the action in pendingAction from one shared layout. Approvals
     * hide the reason field and rejections keep it. Any other value shows error 005 and returns
     * before a dialog is built.
     */
    private void showConfirmDialog() {

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.custom_view_password_admin, (ViewGroup) getView(), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Kept in a field because the click handler and rejectPayment read it after this method
        // has returned.
        proofInput = dialogView.findViewById(R.id.proof);

        String title;
        String message;
        if (pendingAction == 1) {
            title = "Validation du paiement";
            message = "Veuillez saisir votre mot de passe pour valider le paiement";

            dialogView.findViewById(R.id.proofTextInputLayout).setVisibility(View.GONE);
        } else if (pendingAction == 2) {
            title = "Rejet du paiement";
            message = "Veuillez saisir le motif de rejet et votre mot de passe pour valider l'opération";
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Opération échouée")
                    .setMessage("Une erreur système s'est produite, veuillez contacter l'équipe ExampleEdu.\nCode d'erreur : 005.")
                    .setNegativeButton("Ok", null)
                    .show();
            return;
        }

        passwordInput = dialogView.findViewById(R.id.password_from_dialog_altert_confirmation_admin);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The positive button gets a no-op listener here because AlertDialog dismisses itself
        // after a button listener runs. The real check is attached in the show listener below, and
        // replacing the button's click listener there keeps the dialog open when validation fails.
        builder.setTitle(title)
                .setMessage(message)
                .setView(dialogView)
                .setPositiveButton("Continuer", (/* @DialogInterface */ notUsedDialog, /* @int */ notUsedSelectedButton) -> {

                    // empty on purpose => will be modified in the onShow method
                })
                .setNegativeButton("Annuler", (/* @DialogInterface */ dialog_, /* @int */ keyCode) -> hideKeyboard(passwordInput));

        AlertDialog passwordDialog = builder.create();
        // Checks stop at the first failure and leave the dialog open. A rejection reason under 10
        // characters is refused (for example "pas reçu" has 8), then a blank or whitespace-only
        // password, and only then is the stored credential looked up.
        passwordDialog.setOnShowListener((/* DialogInterface */ dialog) -> passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((View positiveButton) -> {
            // a rejection needs a reason, then the entered password is hashed
            // and compared with the one stored in the session
            if (pendingAction == 2 && proofInput.getText().toString().length() < 10) {
                proofInput.setError("Veuillez fournir un motif de 10 caractères au moins !");
                proofInput.requestFocus();
            } else if (passwordInput.getText().toString().trim().isEmpty()) {
                passwordInput.setError("Veuillez saisir votre mot de passe!");
                passwordInput.requestFocus();
            } else {
                SharedPreferences savedInfo = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);

                // The stored value comes from USER_PASSWORD_TAG in USER_SESSION if present,
                // otherwise from SessionStore.savedPhone. With neither, the session is reported as
                // damaged and the dialog closes without any request.
                String savedPassword = null;
                if (savedInfo.contains("USER_PASSWORD_TAG")) {
                    savedPassword = savedInfo.getString("USER_PASSWORD_TAG", null);
                } else if (!SessionStore.savedPhone.isEmpty()) {
                    savedPassword = SessionStore.savedPhone;
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Opération échouée")
                            .setMessage("Une erreur s'est produite, les données de session sont endommagées !")
                            .setNegativeButton("Ok", null)
                            .show();

                    hideKeyboard(passwordInput);

                    passwordDialog.dismiss();

                    return;
                }

                try {
                    boolean sameEncodedPasswords = false;

                    // Both sources are compared the same way: the typed password is quote-escaped
                    // and passed to SessionStore.hash, and the result must equal the stored string
                    // exactly.
                    if (savedInfo.contains("USER_PASSWORD_TAG")) {
                        sameEncodedPasswords = savedPassword.equals(SessionStore.hash(SessionStore.escapeQuotes(passwordInput.getText().toString())));
                    } else if (!SessionStore.savedPhone.isEmpty()) {
                        sameEncodedPasswords = savedPassword.equals(SessionStore.hash(SessionStore.escapeQuotes(passwordInput.getText().toString())));
                    }

                    // On a match the keyboard is hidden, the request for pendingAction is started,
                    // and only then is the dialog dismissed. On a mismatch the dialog stays open
                    // for another try.
                    if (sameEncodedPasswords) {
                        hideKeyboard(passwordInput);

                        if (pendingAction == 1) {
                            approvePayment();
                        } else if (pendingAction == 2) {
                            rejectPayment();
                        }

                        passwordDialog.dismiss();
                    } else {
                        passwordInput.setError("Mot de passe incorrect!");
                        passwordInput.requestFocus();
                    }
                } catch (NoSuchAlgorithmException exception) {
                    hideKeyboard(passwordInput);
                    Log.e("ERR", getClass().getName() + "\nNoSuchAlgorithmException -- " + exception.getMessage());
                }
            }
        }));

        // Not cancelable, so Back or an outside touch cannot close it. Only Annuler, a successful
        // check or the damaged-session path close it.
        passwordDialog.setCancelable(false);

        // Focus goes to the first field the user must fill: the reason for a rejection, the
        // password otherwise.
        if (pendingAction == 2)
            proofInput.requestFocus();
        else
            passwordInput.requestFocus();

        passwordDialog.show();
    }

    /**
     * Receives the PostRequestTask outcome. On success the wording follows pendingAction, and the
     * non-cancelable dialog's only button, Actualiser, reloads the list. On failure,
     * SessionStore.isInternetAvailable picks between a connectivity message and a generic one, and
     * nothing is reloaded.
     */
    @Override
    public void onResult(/* @Boolean */ Boolean succeeded) {
        AlertDialog.Builder newDialog;

        if (succeeded) {
            newDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Opération réussie")
                    .setMessage("La demande de paiement en cash a été " + ((pendingAction == 1) ? "validée" : "rejetée") + " avec succès. Cliquer sur Actualiser pour mettre à jour la liste.")
                    .setPositiveButton("Actualiser", (DialogInterface opDialog, int which) -> loadSubscriptions())
                    .setCancelable(false);
        } else {
            String title, message;

            if (!SessionStore.isInternetAvailable()) {
                title = "Pas de connexion internet";
                message = "Veuillez vérifier votre connexion internet!";
            } else {
                title = "Opération échouée";
                message = "Désolé, une erreur s'est produite lors de la validation de la demande de paiement. Veuillez réssayer plus tard.";
            }

            newDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Ok", null);
        }

        newDialog.show();
    }

    /**
     * Appends the fetched rows to the list emptied by loadSubscriptions and shows it. With noData
     * or a failure the list is left as it is and emptyMessageView is shown instead, with the
     * failure text chosen by connectivity. The parameter shadows the field, hence
     * this.subscriptions.
     */
    @Override
    public void onPendingSubscriptions(boolean succeeded, boolean noData, ArrayList<PendingSubscription> subscriptions) {

        if (succeeded) {
            if (!noData) {
                this.subscriptions.addAll(subscriptions);

                recyclerView.setVisibility(View.VISIBLE);

                subscriptionAdapter.notifyDataSetChanged();

                emptyMessageView.setVisibility(View.GONE);
            } else {
                emptyMessageView.setText("Pas d'abonnements en attente !");
                emptyMessageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (!SessionStore.isInternetAvailable()) {
                emptyMessageView.setText("Merci de vérifier votre connexion internet!");
            } else {
                emptyMessageView.setText("Désolé, nous n'avons pas pu récupérer les informations relatives aux abonnements en attenre. Veuillez réssayer plus tard.");
            }

            emptyMessageView.setVisibility(View.VISIBLE);
        }
    }
}
