/*
 * Lists pending device-association requests and lets an administrator approve or reject one after
 * re-entering a password. setupViews builds the list on the shared requests list through
 * SubscriberListAdapter and starts the first load. PendingRequestsTask reports back through
 * onPendingRequests. Tapping a row stores selectedRequest and sets pendingAction to 1 (approve) or
 * 2 (reject). That value then drives the password dialog, the choice between sendApproval and
 * sendRejection, and the wording in onResult. Both tasks call back on this fragment as their
 * listener, so these fields must stay set from the tap until the result arrives.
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

import oblavik.mathobac.R;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PendingSsaidFragment extends Fragment implements PendingRequestsListener, SuccessCallback {

    public RecyclerView recyclerView;
    /**
     * This is the same list instance the adapter is built on in setupViews, so it is only changed
     * in place (clear, addAll). Each change is followed by notifyDataSetChanged so the adapter
     * sees it.
     */
    public List<PendingSubscription> requests = new ArrayList<>();
    public TextView noPendingText;
    public Button refreshButton;
    public SubscriberListAdapter adapter;
    public InputMethodManager inputMethodManager;
    /**
     * Holds the row chosen by the last tap. sendApproval and sendRejection read it, so it must be
     * set before the password dialog can submit.
     */
    public PendingSubscription selectedRequest;
    public EditText passwordInput;
    public EditText reasonInput;
    /**
     * 0 means no action chosen, 1 approve and 2 reject. The row dialog buttons set it, and
     * showPasswordDialog, the OK handler and onResult read it. Any other value makes
     * showPasswordDialog show the system error instead of the form.
     */
    public int pendingAction = 0;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pending_ssaid, container, false);
        this.setupViews(rootView);
        return rootView;
    }

    @Override
    public void onResult(Boolean succeeded) {
        AlertDialog.Builder builder;
        if (succeeded) {
            builder = new AlertDialog.Builder(getActivity())
                    .setTitle("Opération réussie")
                    .setMessage("La demande d'association d'appareil a été " + (pendingAction == 1 ? "validée" : "rejetée") + " avec succès. Cliquez sur Actualiser pour mettre à jour la liste.")
                    .setPositiveButton("Actualiser", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            loadPendingRequests();
                        }
                    }).setCancelable(false);
        } else {
            String title;
            String message;

            if (!SessionStore.isInternetAvailable()) {
                title = "Pas de connexion internet";
                message = "Veuillez vérifier votre connexion internet!";
            } else {
                title = "Opération échouée";
                message = "Désolé, une erreur s'est produite lors de la validation de la demande. Veuillez réssayer plus tard.";
            }

            builder = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Ok", null);
        }
        builder.show();
    }

    @Override
    public void onPendingRequests(boolean success, boolean dataIsNull, ArrayList<PendingSubscription> data) {
        if (success) {
            if (!dataIsNull) {
                requests.addAll(data);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                noPendingText.setVisibility(View.GONE);
            } else {
                noPendingText.setText("Pas de demandes en attente !");
                noPendingText.setVisibility(View.VISIBLE);
            }
        } else {
            String message;
            if (!SessionStore.isInternetAvailable()) {
                message = "Merci de vérifier votre connexion internet!";
            } else {
                message = "Désolé, nous n'avons pas pu récupérer les informations relatives aux demandes. Veuillez réssayer plus tard.";
            }
            noPendingText.setText(message);
            noPendingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the field's window token to close the keyboard, then drops focus from the field.
     */
    private void hideKeyboard(EditText editText) {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),0);
        editText.clearFocus();
    }

    /**
     * Builds the verification dialog from a layout whose reason field is hidden for approvals. A
     * pendingAction other than 1 or 2 shows an error and returns before any field is wired.
     */
    private void showPasswordDialog() {
        // Setting Custom View for password verification
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.custom_view_password_admin, (ViewGroup) getView(), false);

        reasonInput = dialogView.findViewById(R.id.proof);
        String title = "";
        String message = "";

        switch (pendingAction) {
            case 1:
                dialogView.findViewById(R.id.proofTextInputLayout).setVisibility(View.GONE);
                title = "Validation de demande";
                message = "Veuillez saisir votre mot de passe pour valider la demande";
                break;
            case 2:
                title = "Rejet de demande";
                message = "Veuillez saisir le motif de rejet et votre mot de passe pour valider l'opération";
                break;
            default:
                new AlertDialog.Builder(getActivity())
                        .setTitle("Opération échouée")
                        .setMessage("Une erreur système s'est produite, veuillez contacter l'équipe Exemplo.\nCode d'erreur : 005.")
                        .setNegativeButton("Ok", null)
                        .show();
                return;
        }

        passwordInput = dialogView.findViewById(R.id.password_from_dialog_altert_confirmation_admin);
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setMessage(message)
                .setView(dialogView)
                .setPositiveButton("Continuer", new DialogInterface.OnClickListener() {
                    // Left empty because the real handler is attached in onShow below and replaces
                    // the default one. As a result, a failed check keeps the dialog open instead
                    // of dismissing it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideKeyboard(passwordInput);
                    }
                });
        final AlertDialog alertDialog = builder.create();
        // The positive button can only be fetched once the dialog is shown, so the validating
        // click handler is installed from here.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText errorField;
                        // The checks run in order and stop at the first failure. For a rejection,
                        // the reason must be at least 10 characters before trimming, so "abcdefghi
                        // " (nine letters and a space) passes. Next, the password must not be
                        // blank after trimming. The failing field gets the error text here and
                        // takes focus at the end.
                        if (pendingAction == 2 && reasonInput.getText().toString().length() < 10) {
                            reasonInput.setError("Veuillez fournir un motif de 10 caractères au moins !");
                            errorField = reasonInput;
                        } else if (passwordInput.getText().toString().trim().isEmpty()) {
                            passwordInput.setError("Veuillez saisir votre mot de passe!");
                            errorField = passwordInput;
                        } else {
                            SharedPreferences session = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
                            // The session counts as damaged only when it has neither a stored
                            // password hash nor a non-empty SessionStore.savedPhone. In that case
                            // no comparison is possible, so the dialog is closed.
                            if (!session.contains("USER_PASSWORD_TAG") && SessionStore.savedPhone.isEmpty()) {
                                // Something went wrong!
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Opération échouée")
                                        .setMessage("Une erreur s'est produite, les données de session sont endommagées !")
                                        .setNegativeButton("Ok",null)
                                        .show();
                                hideKeyboard(passwordInput);
                                alertDialog.dismiss();
                                return;
                            }

                            try {
                                boolean correct = false;
                                // A stored hash in USER_SESSION takes priority, and
                                // SessionStore.savedPhone is compared only when that key is
                                // absent. In both cases the input is quote-escaped before hashing,
                                // so a match requires the stored value to come from the escaped
                                // form too.
                                if (session.contains("USER_PASSWORD_TAG")) {
                                    String StoredHash = session.getString("USER_PASSWORD_TAG", null);
                                    String password = SessionStore.escapeQuotes(passwordInput.getText().toString());
                                    correct = StoredHash.equals(SessionStore.hash(password));
                                } else if (!SessionStore.savedPhone.isEmpty()) {
                                    correct = SessionStore.savedPhone.equals(SessionStore.hash(SessionStore.escapeQuotes(passwordInput.getText().toString())));
                                }

                                // Only a matching password sends the request. The dialog is
                                // dismissed right after the task starts, and the outcome arrives
                                // later in onResult.
                                if (correct) {
                                    hideKeyboard(passwordInput);
                                    if (pendingAction == 1) {
                                        sendApproval();
                                    } else if (pendingAction == 2) {
                                        sendRejection();
                                    }
                                    alertDialog.dismiss();
                                } else {
                                    // On a mismatch the dialog stays open so the user can retry.
                                    passwordInput.setError("Mot de passe incorrect!");
                                    passwordInput.requestFocus();
                                }
                            } catch (NoSuchAlgorithmException e) {
                                // If the hash algorithm is unavailable, the failure is logged and
                                // the dialog stays open.
                                hideKeyboard(passwordInput);
                                Log.e("ERR",getClass().getName()+ "\nNoSuchAlgorithmException -- "+ e.getMessage());
                            }
                            // Returning here skips the focus call below, since errorField is
                            // assigned only on the validation-failure paths.
                            return;
                        }
                        errorField.requestFocus();
                    }
                });
            }
        });
        alertDialog.setCancelable(false);
        (pendingAction == 2 ? reasonInput : passwordInput).requestFocus();
        alertDialog.show();
    }

    private void sendApproval() {
        // Posts the selected request's email and ssaid. The result comes back through onResult
        // because this fragment is the listener.
        SubmitRequestTask approveTask = new SubmitRequestTask(getActivity());
        approveTask.setListener(this);
        approveTask.execute("update_new_ssaid.php", selectedRequest.getEmail(), selectedRequest.getSsaid());
    }

    private void sendRejection() {
        SubmitRequestTask rejectTask = new SubmitRequestTask(getActivity());
        rejectTask.setListener(this);
        // Uses the same three-value call shape as the approval, with the third value left empty.
        rejectTask.execute("reject_ssaid.php", selectedRequest.getEmail(), "");
    }

    private void loadPendingRequests() {
        // Clears the list and refreshes the adapter before starting the task, so old rows
        // disappear while loading. onPendingRequests then appends the fresh data.
        requests.clear();
        adapter.notifyDataSetChanged();
        PendingRequestsTask task = new PendingRequestsTask(getActivity());
        task.setListener(this);
        task.execute();
    }

    private void setupViews(View view) {
        // Fetched here because hideKeyboard and the row dialog buttons both use it. This runs from
        // onCreateView, so the fragment must already be attached to its activity.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        noPendingText = view.findViewById(R.id.no_pending_ssaid_found);
        noPendingText.setVisibility(View.GONE);
        refreshButton = view.findViewById(R.id.refresh_pending_ssaid);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPendingRequests();
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view_ssaid);
        adapter = new SubscriberListAdapter(requests);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), 1, 16));
        recyclerView.setAdapter(adapter);
        // The list stays hidden until onPendingRequests receives data.
        recyclerView.setVisibility(View.GONE);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // position indexes the same list the adapter displays, so selectedRequest is the
                // tapped row.
                selectedRequest = requests.get(position);
                new AlertDialog.Builder(getActivity())
                        .setTitle("Validation de demande")
                        .setMessage("Êtes-vous sûr de vouloir approuver cette demande " + selectedRequest.getFullName() + " ?")
                        .setPositiveButton("Approuver", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pendingAction = 1;
                                showPasswordDialog();
                                // Forces the keyboard open right after requesting the dialog, so
                                // typing can start in the field focused by showPasswordDialog.
                                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            }
                        })
                        .setNegativeButton("Rejeter", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pendingAction = 2;
                                showPasswordDialog();
                                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            }
                        })
                        .show();
            }

            @Override
            public void onItemLongClick(View view, int position) {}
        }));
        // Runs the first load as soon as the view is built. The refresh button and the success
        // dialog reuse the same method.
        loadPendingRequests();
    }
}
