/*
 * Lets a signed-in user change their full name, phone number, password and email from one screen,
 * and each change requires the current password first. Pressing the keyboard's done action on a
 * field starts the flow. Phone and email first go through a UserExistenceTask, whose answer
 * returns in onSessionStatus and is routed by pendingUpdateFlag. After the password check, name
 * and password go straight to a background update task, the phone is proven by an SMS code checked
 * through Firebase sign-in, and the email needs two mailed six-digit codes, one to the old address
 * and then one to the new. Each task reports to a listener method that shows the outcome and
 * patches the stored session, either in the "USER_SESSION" preferences or in the static
 * SessionStore fields. The dialog-related fields are rebound every time a code dialog is built and
 * are shared with the callbacks that follow.
 */
package app.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import oblavik.mathobac.R;

/**
 * Implements every listener the background tasks report to, so each task is handed this fragment
 * and its result comes back to one of the on...Updated, onEmailResult or onSessionStatus methods
 * below. The lint suppression covers the many literal texts set on views.
 */
@SuppressLint("SetTextI18n")
public class AccountManagementFragment extends Fragment
        implements UpdateNameListener, PasswordUpdateListener,
        PhoneNumberUpdateListener,
        EmailUpdateListener,
        EmailResultListener,
        SessionStatusListener {

    // Tags for the bundle
    private static final String USER_FULL_NAME_TAG = "USER_FULL_NAME_TAG",
            USER_PHONE_NUMBER_TAG = "USER_PHONE_NUMBER_TAG",
            USER_EMAIL_TAG = "USER_EMAIL_TAG";

    // Containers
    public View rootView;
    /**
     * Looked up again from the current dialogView by resetOtpDialog right before it is hidden, so
     * it holds nothing that outlives a dialog.
     */
    public LinearLayout embeddedLayout;
    /**
     * Replaced by sendEmailCode for every code mail; its outcome arrives in onEmailResult.
     */
    public EmailSenderTask emailSenderTask;

    /**
     * Points into the latest code dialog's view; showSmsCodeDialog and showEmailCodeDialog rebind
     * it, and updatePhoneWithCredential hides it when sign-in completes.
     */
    public ProgressBar progressBar;
    /**
     * Both views belong to the code dialog built last, so the Firebase callbacks write their
     * status texts and countdown into whichever dialog is currently open.
     */
    public TextView statusTextView, timingTextView;
    /**
     * Either the SMS dialog or the email code dialog, whichever was built last; resetOtpDialog and
     * updatePhoneWithCredential act on its buttons.
     */
    public AlertDialog otpDialog;
    /**
     * Inflated content of the current code dialog, kept so resetOtpDialog can reach views inside
     * it after the dialog is shown.
     */
    public View dialogView;

    /**
     * otpField and confirmPasswordField are assigned only once their dialogs are built, which is
     * why onStop null-checks every field before touching it.
     */
    public EditText otpField, fullNameField, phoneField, passwordField,
            emailField, confirmPasswordField;

    // Buttons
    public Button backButton;

    // Various tools for the view
    public InputMethodManager inputMethodManager;
    /**
     * Drives the countdown shown in the SMS dialog; a running one is cancelled before a
     * replacement is made, so an older timer does not keep writing into timingTextView.
     */
    public OtpCountDownTimer countDownTimer;
    /**
     * Obtained in showSmsCodeDialog and used only to sign in with the SMS credential; a successful
     * sign-in is followed at once by signOut.
     */
    public FirebaseAuth firebaseAuth;
    /**
     * verificationId comes from onCodeSent and is paired with the typed code to build the
     * credential. pendingUpdateFlag tells which existence check is in flight, either
     * "ON_UPDATE_PHONE_NUMBER_FLAG" or "ON_UPDATE_EMAIL_FLAG", and onSessionStatus clears it to
     * empty. expectedCode is the six-digit code last mailed, compared as an exact string.
     */
    public String verificationId, pendingUpdateFlag = "", expectedCode;
    /**
     * False while the code mailed to the current address is awaited, and true once that code
     * matched and a second code was sent to the new address. It picks the wording in
     * showEmailCodeDialog and sendEmailCode, and the branch taken when a code matches.
     */
    public boolean awaitingNewEmailConfirm = false;
    /**
     * Linked to phoneField in onCreateView. Every caller prefixes "+" to getFullNumber() before
     * showing, comparing or sending the number.
     */
    public CountryCodePicker countryCodePicker;

    /** The following fields (fullName, phoneNumber and email)
     * constitute the value of each corresponding user account data
     * before edition.
     */
    public String fullName, phoneNumber, email;

    /**
     * Callbacks for the SMS verification of the new phone number. They show
     * the suitable description in the verification dialog depending on the
     * state of the verification.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks phoneAuthCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        // Fires when Firebase cannot send or verify the SMS. The dialog is switched to a
        // closing-only state first, and the text then explains the cause: no connection, too many
        // requests from this device, or a generic failure.
        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Hides the validate button, stops the countdown, resets it to 00:00 and hides the
            // code entry area, leaving only a button to close the dialog.
            resetOtpDialog();

            // Logging
            Log.e("ERR", getClass().getName() + "\n" + e.getClass().getName()
                    + "--" + e.getMessage());

            // Displaying informative message
            statusTextView.setText(!SessionStore.isInternetAvailable() ?
                    "L'envoi du SMS nécessite une connexion internet. Veuillez vérifier la vôtre." :
                    e instanceof FirebaseTooManyRequestsException ?
                            "Nous avons reçu de cet appareil plusieurs demandes d'authentification SMS."
                                    + " Pour des raisons de sécurité, nous avons bloqué les demandes de cet"
                                    + " appareil pour une durée de 4 heures. Veuillez réessayez plus tard."
                            : "Désolé, nous n'avons pas pu valider votre demande SMS. "
                            + "Veuillez réessayer plus tard.");
        }

        // Called once the SMS is on its way; the status text repeats the full number the code was
        // sent to.
        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            // Keeping the verificationId in order to build the credential from the entered code.
            statusTextView.setText(new StringBuilder("Nous avons envoyé un code de vérification au numéro +")
                    .append(countryCodePicker.getFullNumber())
                    .append(". Veuillez saisir le code pour pouvoir valider la modification de votre numéro de téléphone.")
                    .toString());
            // Shown while the user types or auto-retrieval runs; updatePhoneWithCredential hides
            // it again when sign-in completes.
            progressBar.setVisibility(View.VISIBLE);
            // Qualified with the outer class because the parameter shadows the field; without the
            // qualifier the field would keep its previous value and the credential would be built
            // from it.
            AccountManagementFragment.this.verificationId = verificationId;
        }

        // Can run instead of the user pressing validate; both routes end in
        // updatePhoneWithCredential.
        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // This callback will be invoked if the verification
            // are auto-retrieved (SMS are immediately available)
            String smsCode = phoneAuthCredential.getSmsCode(); // The autocompleted code
            // Logs the retrieved code at error level under the same "ERR" tag used for real
            // failures.
            Log.e("ERR", "getSmsCode for updating phone number = " + smsCode);
            // When the credential carries no SMS code nothing happens here, and the user still has
            // to type the code and press validate.
            if(smsCode != null) {
                // Puts the code in the field so the user sees what was filled in, then proceeds as
                // if validate had been pressed.
                otpField.setText(smsCode); // Displaying the autocompleted code
                // Rebuilds a credential from verificationId and the code instead of using the one
                // received, through the variant that does not catch exceptions.
                updatePhoneWithCode(smsCode);
            }
        }

        // Reached when automatic retrieval gives up, which with the 120-second timeout in
        // sendSmsCode lines up with the countdown reaching 00:00.
        @Override
        public void onCodeAutoRetrievalTimeOut(String verificationId) {
            // Keeps the base behaviour before the dialog is updated.
            super.onCodeAutoRetrievalTimeOut(verificationId);
            statusTextView.setText("Dommage, le délai d'expiration du code OTP est atteint! "
                    + "Veuillez réessayer plus tard.");
            // Runs after the message is set; resetOtpDialog never touches statusTextView, so the
            // timeout text stays visible with only Ok left.
            resetOtpDialog();
        } // End of onCodeAutoRetrievalTimeOut
    };

    /**
     * Class constructor
     */
    public AccountManagementFragment() {}

    /**
     * Inflates the layout, attaches a done-action listener to each editable field and fills the
     * fields from the arguments. The values kept in fullName, phoneNumber and email are the
     * baselines the listeners compare edited text against.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating the view of this fragment
        rootView = inflater.inflate(R.layout.fragment_user_account_management, container,
                false);

        // Initializing the inputMethodManager
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Initializing the backButton and setting its listener
        (backButton = rootView.findViewById(R.id.back_from_user_account_management))
                .setOnClickListener(new BackClickListener());

        // Configuring the EditText for the full name changing
        (fullNameField = rootView.findViewById(R.id.updated_full_name))
                .setOnEditorActionListener(new FullNameEditorActionListener());

        // Must be found before the arguments block, because that block links phoneField to it.
        countryCodePicker = rootView.findViewById(R.id.ccp_user_account_info);

        // Configuring the EditText for the phone number changing
        (phoneField = rootView.findViewById(R.id.updated_phone_number))
                .setOnEditorActionListener(new PhoneEditorActionListener());

        // Configuring the EditText for the password changing
        (passwordField = rootView.findViewById(R.id.updated_password))
                .setOnEditorActionListener(new PasswordEditorActionListener());

        // Configuring the EditText for the email changing
        (emailField = rootView.findViewById(R.id.updated_email))
                .setOnEditorActionListener(new EmailEditorActionListener());

        // Configuring data from the bundle
        if(getArguments() != null) {
            // Each argument is read only if present. Its stored copy becomes the baseline, and the
            // field shows the same text for editing.
            if(getArguments().getString(USER_FULL_NAME_TAG) != null) {
                fullName = getArguments().getString(USER_FULL_NAME_TAG);
                fullNameField.setText(getArguments().getString(USER_FULL_NAME_TAG));
            }
            if(getArguments().getString(USER_PHONE_NUMBER_TAG) != null) {
                phoneNumber = getArguments().getString(USER_PHONE_NUMBER_TAG);
                // The picker is configured and linked to phoneField before setFullNumber, so the
                // stored number is shown through the picker inside phoneField with automatic
                // formatting.
                countryCodePicker.setNumberAutoFormattingEnabled(true);
                countryCodePicker.registerCarrierNumberEditText(phoneField);
                countryCodePicker.setFullNumber(getArguments().getString(USER_PHONE_NUMBER_TAG));
            }
            if(getArguments().getString(USER_EMAIL_TAG) != null) {
                email = getArguments().getString(USER_EMAIL_TAG);
                emailField.setText(getArguments().getString(USER_EMAIL_TAG));
            }
        }
        // Returned without attaching to container, as the fragment manager adds it.
        return rootView;
    }

    /**
     * Receives the UserExistenceTask result: checked says whether the lookup completed, and
     * alreadyExists says whether the phone or email is already taken. pendingUpdateFlag decides
     * which field the result is about. The defaults below are the no-connection title and message,
     * and they are replaced when a connection exists.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onSessionStatus(boolean checked,
                                boolean alreadyExists,
                                String message) {
        String errorMessage = "Merci de vérifier votre connexion internet!";
        String errorTitle = "Pas de connexion internet";

        // The phone number is being updated
        if(pendingUpdateFlag.equals("ON_UPDATE_PHONE_NUMBER_FLAG")) {
            // The lookup did not complete; the connection test chooses between the offline message
            // and a generic failure message.
            if(!checked) {
                if(SessionStore.isInternetAvailable()) {
                    errorMessage = "Désolé, nous n'avons pas pu vérifier la duplicité du numéro de téléphone."
                            + " Veuillez réssayer plus tard.";
                    errorTitle = "Une erreur s'est produite";
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(errorTitle)
                        .setMessage(errorMessage)
                        .setPositiveButton(android.R.string.yes, null).show();
            }
            else if(!alreadyExists) {
                // The number is free, so the user confirms the change, which quotes the old
                // phoneNumber and the new full number. The current password is then asked for
                // before any SMS is sent.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Demande de confirmation")
                        .setMessage(new StringBuilder("Êtes-vous sûr de vouloir changer votre numéro de téléhpne de ")
                                .append(phoneNumber)
                                .append(" à +")
                                .append(countryCodePicker.getFullNumber())
                                .append(" ?Si oui, pour nous assurer que le nouveau numéro est bien le vôtre,"
                                        + " nous allons vous envoyer un SMS contenant un code de validation.")
                                .toString())
                        .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The action string leads showPasswordConfirmDialog to the SMS
                                // branch; the soft keyboard is forced open for the password field.
                                showPasswordConfirmDialog("UPDATE_USER_PHONE_NUMBER");
                                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            }
                        }).setNegativeButton("Non", null).show();
            }
            else {
                // The number already belongs to another account, so nothing else happens and the
                // entered value stays in the field.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Cet identifiant existe déjà")
                        .setMessage("Le numéro de téléphone " + phoneField.getText().toString()
                                + " est déjà associé à un compte MathOBac. "
                                + "Veuillez utiliser un numéro de téléphone différent.")
                        .setNegativeButton("Ok", null).show();
            }
        }

        // Otherwise (the pendingUpdateFlag equals by ON_UPDATE_EMAIL_FLAG)
        else if(pendingUpdateFlag.equals("ON_UPDATE_EMAIL_FLAG")) {
            // Same handling as for the phone, with the email wording.
            if(!checked) {
                if(SessionStore.isInternetAvailable()) {
                    errorMessage = "Désolé, nous n'avons pas pu vérifier la duplicité de l'adresse électronique."
                            + " Veuillez réssayer plus tard.";
                    errorTitle = "Une erreur s'est produite";
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(errorTitle)
                        .setMessage(errorMessage)
                        .setPositiveButton(android.R.string.yes, null).show();
            }
            else if(!alreadyExists) {
                // The address is free; after the user confirms, the password check leads to the
                // first emailed code.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Demande de confirmation")
                        .setMessage("Êtes-vous sûr de vouloir"
                                + " changer votre adresse électronique ?")
                        .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The action string leads to the email branch, which mails a code
                                // to the current address.
                                showPasswordConfirmDialog("UPDATE_USER_EMAIL");
                                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            }
                        }).setNegativeButton("Non", null).show();
            }
            else {
                // The address is already in use, so the flow stops here and the baseline email is
                // unchanged.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Cet identifiant existe déjà")
                        .setMessage("L'adresse électronique (" + emailField.getText().toString()
                                + ") est déjà associée à un compte MathOBac. "
                                + "Veuillez utiliser une adresse différente.")
                        .setNegativeButton("Ok", null).show();
            }
        }
        // Cleared whatever the outcome, so a status that arrives while no edit is pending matches
        // neither branch and shows nothing.
        pendingUpdateFlag = "";
    }

    /**
     * On success the new number with its "+" becomes the baseline phoneNumber, so pressing done
     * again without editing does nothing.
     */
    @Override
    public void onPhoneNumberUpdated(Boolean success) {
        if(success) {
            phoneNumber = new StringBuilder("+")
                    .append(countryCodePicker.getFullNumber())
                    .toString();
            new AlertDialog.Builder(getActivity())
                    .setTitle("Modification réussie")
                    .setMessage(new StringBuilder("Votre numéro de téléphone a été modifié avec succès. "
                            + "Il est désormais +")
                            .append(countryCodePicker.getFullNumber())
                            .append(".")
                            .toString())
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The session is patched only after the user taps Ok. If the stored
                            // login starts with "+" it is a phone number and is replaced.
                            // Otherwise, if the in-memory SessionStore.savedPassword starts with
                            // "+", that copy receives the new number. A login that does not start
                            // with "+" is left alone.
                            SharedPreferences userSession = getActivity()
                                    .getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
                            if(userSession.contains("USER_LOGIN_TAG")
                                    && userSession.getString("USER_LOGIN_TAG", null)
                                    .startsWith("+")) {
                                SharedPreferences.Editor preferencesEditor = userSession.edit();
                                preferencesEditor.putString("USER_LOGIN_TAG",
                                        phoneNumber);
                                preferencesEditor.apply();
                            }
                            else if(SessionStore.savedPassword.startsWith("+")) {
                                SessionStore.savedPassword = phoneNumber;
                            }
                        }
                    })
                    .setCancelable(false).show();
        }
        else {
            // The argument is the noun inserted into the failure text.
            showUpdateFailedDialog("numéro de téléphone");
        }
    }

    @Override
    public void onEmailUpdated(Boolean success) {
        // Resets awaitingNewEmailConfirm so a later email change starts again with a code to the
        // current address, and makes the entered text the new baseline email.
        if(success) {
            awaitingNewEmailConfirm = false;
            email = emailField.getText().toString();

            new AlertDialog.Builder(getActivity())
                    .setTitle("Modification réussie")
                    .setMessage(new StringBuilder("Votre adresse électronique a été modifiée avec succès. "
                            + "Il est désormais (")
                            .append(emailField.getText().toString())
                            .append(").")
                            .toString())
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Mirror of the phone case. A stored login not starting with "+" is an
                            // email and is replaced. Otherwise a non-empty
                            // SessionStore.savedPassword that does not start with "+" is replaced.
                            SharedPreferences userSession = getActivity()
                                    .getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
                            if(userSession.contains("USER_LOGIN_TAG")
                                    && !userSession.getString("USER_LOGIN_TAG", null)
                                    .startsWith("+")) {
                                SharedPreferences.Editor preferencesEditor = userSession.edit();
                                preferencesEditor.putString("USER_LOGIN_TAG",
                                        email);
                                preferencesEditor.apply();
                            }
                            else if(!SessionStore.savedPassword.isEmpty()
                                    && !SessionStore.savedPassword.startsWith("+")) {
                                SessionStore.savedPassword = email;
                            }
                        }
                    })
                    .setCancelable(false).show();
        }
        else {
            showUpdateFailedDialog("adresse électronique");
        }
    }

    /**
     * The stored password is kept only as a hash. After Ok it is recomputed from passwordField
     * with the same escapeQuotes-then-hash steps the confirm dialog uses, so the next confirmation
     * compares equal.
     */
    @Override
    public void onPasswordUpdated(Boolean success) {
        if(success) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Modification réussie")
                    .setMessage("Votre mot de passe a été modifié avec succès.")
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences userSession = getActivity()
                                    .getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
                            // When the preferences hold the hash it is replaced there. Otherwise
                            // the in-memory SessionStore.savedPhone, the copy
                            // showPasswordConfirmDialog compares against, is updated, but only if
                            // it was not empty.
                            if(userSession.contains("USER_PASSWORD_TAG")) {
                                SharedPreferences.Editor preferencesEditor = userSession.edit();
                                try {
                                    preferencesEditor.putString("USER_PASSWORD_TAG",
                                            SessionStore.hash(SessionStore.escapeQuotes(passwordField.getText().toString())));
                                    preferencesEditor.apply();
                                } catch (NoSuchAlgorithmException e) {
                                    Log.e("ERR", getClass().getName()
                                            + "\nNoSuchAlgorithmException -- " + e.getMessage());
                                }
                            }
                            else if(!SessionStore.savedPhone.isEmpty()) {
                                try {
                                    SessionStore.savedPhone = SessionStore
                                            .hash(SessionStore.escapeQuotes(passwordField.getText().toString()));
                                } catch (NoSuchAlgorithmException e) {
                                    Log.e("ERR", getClass().getName()
                                            + "\nNoSuchAlgorithmException -- " + e.getMessage());
                                }
                            }
                        }
                    })
                    .setCancelable(false).show();
        }
        else {
            showUpdateFailedDialog("mot de passe");
        }
    }

    /**
     * Called when a code mail finishes. On success the code dialog opens, for the first code to
     * the current address and for the second code to the new one alike.
     */
    @Override
    public void onEmailResult(Boolean success) {
        if(success) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            showEmailCodeDialog();
        }
        else {
            // No code dialog is shown. A new attempt goes through the email field again, and that
            // path resets awaitingNewEmailConfirm before mailing.
            String errorMessage = !SessionStore.isInternetAvailable() ?
                    "Désolé, nous n'avons pas pu vous envoyer un mail. Veuillez vérifier votre connexion internet." :
                    "Désolé, une erreur s'est produite. Nous n'avons pas pu envoyer un courrier à votre adresse électronique. "
                    + "Veuillez réssayer plus tard.";
            (new AlertDialog.Builder(getActivity())
                    .setTitle("Courrier non envoyé")
                    .setMessage(errorMessage)
                    .setPositiveButton("Ok", null))
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void onNameUpdated(Boolean success) {
        // Success makes the edited name the new baseline fullName, which is also the greeting name
        // in sendEmailCode.
        if(success) {
            fullName = fullNameField.getText().toString();

            new AlertDialog.Builder(getActivity())
                    .setTitle("Modification réussie")
                    .setMessage(new StringBuilder("Votre nom a été modifié avec succès. Il est désormais (")
                            .append(fullNameField.getText().toString())
                            .append(").")
                            .toString())
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences userSession = getActivity()
                                    .getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
                            // The preferences get the name with quotes escaped, as it was sent to
                            // the server. The in-memory SessionStore.savedLogin fallback gets the
                            // raw name, and only when it was not empty.
                            if(userSession.contains("USER_FULL_NAME_TAG")) {
                                SharedPreferences.Editor preferencesEditor = userSession.edit();
                                preferencesEditor.putString("USER_FULL_NAME_TAG",
                                        SessionStore.escapeQuotes(fullName));
                                preferencesEditor.apply();
                            }
                            else if(!SessionStore.savedLogin.isEmpty()) {
                                // Updating the full name kept in the session
                                SessionStore.savedLogin = fullName;
                            }
                        }
                    })
                    .setCancelable(false).show();
        }
        else {
            showUpdateFailedDialog("nom");
        }
    }

    /**
     * Password gate shared by all four changes. action is one of the UPDATE_USER_* strings; it
     * decides the prompt wording ("ancien" only for a password change) and the step taken once the
     * password matches.
     */
    private void showPasswordConfirmDialog(final String action) {
        // Building the dialog view
        View passwordContentView = LayoutInflater.from(getContext())
                .inflate(R.layout.custom_view_password,
                        (ViewGroup) getView(),
                        false);

        // Initializing the password EditText
        (confirmPasswordField = passwordContentView
                .findViewById(R.id.password_from_dialog_altert_confirmation))
                .setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Building the alert dialog
        AlertDialog.Builder passwordConfirmDialogBuilder =
                new AlertDialog.Builder(getActivity())
                        .setTitle("Confirmation d'identité")
                        .setMessage(new StringBuilder("Veuillez saisir votre ")
                                .append(action.equals("UPDATE_USER_PASSWORD") ? "ancien " : "")
                                .append("mot de passe pour continuer")
                                .toString())
                        .setView(passwordContentView)
                        .setPositiveButton("Continuer", new DialogInterface.OnClickListener() {
                            // Left empty because onShow installs the real handler, which replaces
                            // the default click that would always dismiss the dialog, so a blank
                            // or wrong password keeps it open.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {}
                        }).setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                            // Cancelling only hides the keyboard; no state was changed yet, so
                            // nothing needs undoing.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Hiding the keyboard and clear the focus for the EditText
                                hideKeyboardAndClearFocus(confirmPasswordField);
                            }
                        });

        // Created rather than shown directly so the show listener can be attached first.
        AlertDialog confirmDialog = passwordConfirmDialogBuilder.create();
        // The positive button exists only once the dialog is shown, so its click handler is
        // replaced inside onShow.
        confirmDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow( DialogInterface dialogInterface ) {
                // Getting the confirmation button and overriding it when the user clics on it
                (confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Looking at whether the entered password is correct
                                if(confirmPasswordField.getText().toString().trim().isEmpty()) {
                                    // Input made only of spaces is rejected before any hashing.
                                    confirmPasswordField.setError(new StringBuilder("Veuillez saisir votre ")
                                            .append(action.equals("UPDATE_USER_PASSWORD") ?
                                                    "ancien " : "")
                                            .append("mot de passe!")
                                            .toString());
                                    confirmPasswordField.requestFocus();
                                    return;
                                }
                                // Same preferences file the update listeners write to.
                                SharedPreferences userSession =
                                        getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);

                                // With neither a stored hash nor an in-memory one there is nothing
                                // to compare against, so the flow stops and the dialog closes.
                                if(!userSession.contains("USER_PASSWORD_TAG")
                                        && SessionStore.savedPhone.isEmpty()) {
                                    (new AlertDialog.Builder(getActivity()))
                                            .setTitle("Opération échouée")
                                            .setMessage("Une erreur s'est produite, les données de session sont endommagées !")
                                            .setNegativeButton("Ok", null).show();
                                    hideKeyboardAndClearFocus(confirmPasswordField);
                                    confirmDialog.dismiss();
                                    return;
                                }
                                try {
                                    boolean passwordIsCorrect;
                                    if(userSession.contains("USER_PASSWORD_TAG")) {
                                        String savedPassword = userSession.getString("USER_PASSWORD_TAG",
                                                null),
                                                enteredPassword = confirmPasswordField.getText().toString();

                                        // The entered password goes through escapeQuotes and then
                                        // hash, the same steps used when a password was stored, so
                                        // plain string equality decides the match.
                                        enteredPassword = SessionStore
                                                .hash(SessionStore.escapeQuotes(enteredPassword));

                                        passwordIsCorrect = savedPassword.equals(enteredPassword);
                                    }
                                    else {
                                        if(SessionStore.savedPhone.isEmpty()) {
                                            passwordIsCorrect = false;
                                        }
                                        else {
                                            passwordIsCorrect =
                                                    SessionStore.savedPhone.equals(SessionStore
                                                            .hash(SessionStore.escapeQuotes(confirmPasswordField.getText()
                                                                    .toString())));
                                        }
                                    }
                                    if(passwordIsCorrect) {
                                        // The action string is mapped to an int constant and
                                        // switched on again. An unknown action leaves -1, matches
                                        // no case, and the dialog simply closes.
                                        int taskType = -1;
                                        switch (action) {
                                            case "UPDATE_USER_FUUL_NAME":
                                                taskType = UPDATE_USER_FUUL_NAME; // 0
                                                break;
                                            case "UPDATE_USER_PASSWORD":
                                                taskType = UPDATE_USER_PASSWORD; // 1
                                                break;
                                            case "UPDATE_USER_PHONE_NUMBER":
                                                taskType = UPDATE_USER_PHONE_NUMBER; // 2
                                                break;
                                            case "UPDATE_USER_EMAIL":
                                                taskType = UPDATE_USER_EMAIL; // 3
                                                break;
                                        }
                                        switch (taskType) {
                                            case UPDATE_USER_FUUL_NAME:
                                                startUpdateTask("UPDATE_USER_FUUL_NAME");
                                                hideKeyboardAndClearFocus(confirmPasswordField);
                                                break; // Causing to dismiss the dialog directly
                                            case UPDATE_USER_PASSWORD:
                                                startUpdateTask("UPDATE_USER_PASSWORD");
                                                hideKeyboardAndClearFocus(confirmPasswordField);
                                                break; // Causing to dismiss the dialog directly
                                            case UPDATE_USER_PHONE_NUMBER:
                                                // The keyboard is not hidden here, because the SMS
                                                // dialog that opens next needs it for the code.
                                                showSmsCodeDialog();
                                                break;
                                            case UPDATE_USER_EMAIL:
                                                // A fresh email change always starts at the first
                                                // stage: a new six-digit code mailed to the current
                                                // baseline address.
                                                awaitingNewEmailConfirm = false;
                                                expectedCode = SessionStore.randomDigits(6);
                                                hideKeyboardAndClearFocus(confirmPasswordField);
                                                sendEmailCode(email, expectedCode);
                                                break;
                                        }
                                        // Runs for every correct password, after the chosen step
                                        // has started.
                                        confirmDialog.dismiss();
                                    }
                                    else {
                                        // Warning the user
                                        confirmPasswordField.setError("Mot de passe incorrect!");
                                        confirmPasswordField.requestFocus();
                                    }
                                } catch(NoSuchAlgorithmException e) {
                                    // A missing hash algorithm only hides the keyboard and logs;
                                    // the dialog stays open.
                                    hideKeyboardAndClearFocus(confirmPasswordField);
                                    Log.e("ERR", getClass().getName()
                                            + "\nNoSuchAlgorithmException -- " + e.getMessage());
                                }
                            }
                        });
            }
        });
        // Not cancelable, so it closes only through Annuler or a handled confirmation.
        confirmDialog.setCancelable(false);
        // Focus is requested before show so the forced keyboard lands on the password field.
        confirmPasswordField.requestFocus();
        confirmDialog.show();
    }

    // Showing a dialog box if something wrong happened during the update
    // of a particular data
    private void showUpdateFailedDialog(String failedDataName) {
        // The defaults are the offline texts. With a connection, a generic failure names the data,
        // using "l'" before "adresse électronique" and "le" otherwise; for example "nom" gives "le
        // nom".
        String message = "Merci de vérifier votre connexion internet!";
        String dialogTitle = "Pas de connexion internet";
        if(SessionStore.isInternetAvailable()) {
            message = new StringBuilder("Désolé, l'opération est échouée. Nous n'avons pas "
                    + "pu modifier ")
                    .append(!failedDataName.startsWith("adresse") ? "le " : "l'")
                    .append(failedDataName)
                    .append(". Merci de réssayer plus tard.")
                    .toString();
            dialogTitle = "Une erreur s'est produite";
        }
        (new AlertDialog.Builder(getActivity()))
                .setTitle(dialogTitle)
                .setMessage(message)
                .setNegativeButton("Ok", null).show();
    }

    /**
     * Used only by the switch in showPasswordConfirmDialog and must stay in step with the action
     * strings mapped there.
     */
    private static final int UPDATE_USER_FUUL_NAME = 0,
            UPDATE_USER_PASSWORD = 1,
            UPDATE_USER_PHONE_NUMBER = 2,
            UPDATE_USER_EMAIL = 3;
    /**
     * Method for triggering a change of the given data. It's the same one for all
     * possible changes.
     */
    private void startUpdateTask(String action) {
        // Every task is keyed by the baseline email, so the account is still identified while the
        // email itself is changing. Each task reports to the matching listener method of this
        // fragment.
        switch (action) {
            case "UPDATE_USER_FUUL_NAME":
                UpdateNameTask updateNameTask = new UpdateNameTask(getActivity());
                updateNameTask.setListener(this);
                // The name is sent with quotes escaped, the same form later written to the
                // preferences.
                updateNameTask.execute(email,
                        SessionStore.escapeQuotes(fullNameField.getText().toString()));
                return;
            case "UPDATE_USER_PASSWORD":
                PasswordUpdateTask passwordUpdateTask = new PasswordUpdateTask(getActivity());
                passwordUpdateTask.setListener(this);
                try {
                    // Only the hash of the escaped password is sent. If hashing throws, no task
                    // runs and only a log entry is left.
                    passwordUpdateTask.execute(email,
                            SessionStore.hash(SessionStore
                                    .escapeQuotes(passwordField.getText().toString())));
                } catch (NoSuchAlgorithmException e) {
                    Log.e("ERR", AccountManagementFragment.class.getName()
                            + "\nNoSuchAlgorithmException -- " + e.getMessage());
                }
                return;
            case "UPDATE_USER_PHONE_NUMBER":
                PhoneNumberUpdateTask phoneNumberUpdateTask = new PhoneNumberUpdateTask(getActivity());
                phoneNumberUpdateTask.setCallback(this);
                // The number is sent as "+" plus the picker's full number, the same form
                // onPhoneNumberUpdated stores as phoneNumber.
                phoneNumberUpdateTask.execute(email,
                        new StringBuilder("+").append(countryCodePicker.getFullNumber()).toString());
                return;
            case "UPDATE_USER_EMAIL":
                EmailUpdateTask emailUpdateTask = new EmailUpdateTask(getActivity());
                emailUpdateTask.setListener(this);
                // The new address is read from emailField when the task starts, which is after
                // both code stages have passed.
                emailUpdateTask.execute(email,
                        emailField.getText().toString());
        }
    }

    /**
     * Puts the SMS dialog into a final state after a failure or timeout: the validate button
     * disappears and Annuler reads Ok, so closing is the only action left. It depends on
     * otpDialog, dialogView and timingTextView having been set by showSmsCodeDialog.
     */
    private void resetOtpDialog() {
        otpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        otpDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("Ok");

        // The timer may never have been created, hence the null check.
        if (countDownTimer != null)
            countDownTimer.cancel();

        hideKeyboardAndClearFocus(otpField);
        timingTextView.setText("00:00");

        // Looked up from the current dialogView each time, since a new dialog is built for every
        // attempt.
        embeddedLayout = dialogView.findViewById(R.id.embedded_linear_layout_for_updating_phone_number);
        embeddedLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard and clears the focus of the given EditText.
     *
     * @param editText The EditText whose keyboard is hidden and focus cleared
     */
    private void hideKeyboardAndClearFocus(EditText editText) {
        // Uses the field's own window token, so it also works for fields inside dialogs.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }


    /**
     * useAppLanguage sends the SMS in the app's language. The 120-second timeout matches the
     * countdown started in showSmsCodeDialog, and the callbacks run on the main thread so they can
     * update views directly.
     */
    private void sendSmsCode(String phoneNumber) {
        firebaseAuth.useAppLanguage();

        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, /* Phone number to verify */
                120L,                       /* Timeout duration */
                TimeUnit.SECONDS,           /* Unit of timeout */
                TaskExecutors.MAIN_THREAD,              /* Executor */
                phoneAuthCallbacks);           /* OnVerificationStateChangedCallbacks */
    }

    /**
     * Builds a fresh code dialog and rebinds the shared view fields, then asks Firebase for an SMS
     * to the new number and starts a two-minute countdown. It is reached only after a correct
     * password for a phone change.
     */
    @SuppressLint("DefaultLocale")
    private void showSmsCodeDialog() {
        dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.verify_opt_code_when_updating_phone_number_or_email,
                        (ViewGroup) getView(), false);

        timingTextView = dialogView.findViewById(R.id.timing_textview);
        statusTextView = dialogView.findViewById(R.id.code_sending_status_description);
        progressBar = dialogView
                .findViewById(R.id.progress_bar_for_updating_phone_number);
        // Hidden until onCodeSent shows it.
        progressBar.setVisibility(View.GONE);

        otpField = dialogView.findViewById(R.id.otp_code_field);

        // Keeping a new instance of FirebaseAuth
        firebaseAuth = FirebaseAuth.getInstance();

        AlertDialog.Builder otpDialogBuilder = new AlertDialog.Builder(getActivity())
                .setTitle("Vérification par SMS")
                .setView(dialogView)
                .setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface idialog, int iwhich) {}
                }).setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideKeyboardAndClearFocus(otpField);
                    }
                });
        otpDialog = otpDialogBuilder.create();
        // As in the password dialog, validate is replaced after show so an invalid code keeps the
        // dialog open.
        otpDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow( DialogInterface dialogInterface ) {
                // Getting the confirmation button and overriding it when the user clics on it
                (otpDialog.getButton(DialogInterface.BUTTON_POSITIVE))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String smsCode = otpField.getText().toString().trim();
                                // Blank and short codes are refused locally without calling
                                // Firebase.
                                if(smsCode.isEmpty()) {
                                    otpField.setError("Veuilelz saisir un code");
                                    otpField.requestFocus();
                                    return;
                                }
                                // Anything under six characters is refused; longer input goes on,
                                // and a failed sign-in then reports it as incorrect.
                                if( smsCode.length() < 6 ) {
                                    otpField.setError("Le code doit être constitué de 6 chiffres");
                                    otpField.requestFocus();
                                    return;
                                }
                                // The safe variant turns any exception from building the
                                // credential into an error on the field.
                                updatePhoneWithCodeSafely(smsCode);
                            }
                        });
            }
        });
        otpDialog.setCancelable(false);
        // The SMS is requested before the dialog shows; its callbacks write into the views bound
        // above.
        otpField.requestFocus();

        // Requesting for a new code in order to autocomplete it
        sendSmsCode("+" + countryCodePicker.getFullNumber());

        // Set after the request starts; onCodeSent or onVerificationFailed replace it later.
        statusTextView.setText("Envoi de SMS en cours ...");

        if (countDownTimer != null)
            countDownTimer.cancel();
        // 120000 ms at 1000 ms steps gives 120 ticks, shown from 02:00 down to 00:01.
        countDownTimer = new OtpCountDownTimer(120000, 1000);
        countDownTimer.start(); // Starting the count down

        otpDialog.show();
    }

    /**
     * Countdown display for the SMS dialog. It only updates timingTextView and never ends or
     * cancels the verification itself.
     */
    @SuppressLint("DefaultLocale")
    public class OtpCountDownTimer extends CountDownTimer {

        public long remainingTicks;

        /**
         * Runs one interval longer than asked and counts ticks itself instead of using
         * millisUntilFinished, so the display moves in whole seconds. With (120000, 1000) the
         * timer runs 121000 ms and remainingTicks starts at 120.
         */
        public OtpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture + countDownInterval, countDownInterval);
            remainingTicks = millisInFuture / countDownInterval;
        }

        /**
         * Nothing happens at zero; the end of the wait is handled by the Firebase timeout
         * callback.
         */
        @Override
        public void onFinish() {}

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows remainingTicks as mm:ss and then decrements it: 120 shows 02:00, and 75 shows
            // 01:15. The %3600 drops any hours.
            timingTextView.setText(String.format("%02d:%02d",
                    (remainingTicks%3600L)/60L, remainingTicks%60L));
            remainingTicks--;
        }
    }

    /**
     * Entry point for a typed code; a failure here leaves the dialog open for another try.
     */
    private void updatePhoneWithCodeSafely(String smsCode) {
        try {
            PhoneAuthCredential phoneAuthCredential =
                    PhoneAuthProvider
                            .getCredential(verificationId, smsCode);
            updatePhoneWithCredential(phoneAuthCredential);
        } catch (Exception e) {
            otpField.setError("Une erreur s'est produite !");
            otpField.requestFocus();
            Log.e("ERR", AccountManagementFragment.class.getName() + "\n"
                    + e.getClass().getName() + " -- " + e.getMessage());
        }
    }

    /**
     * Same as the safe variant without the catch; used for the auto-retrieved code.
     */
    private void updatePhoneWithCode(String smsCode) {
        PhoneAuthCredential phoneAuthCredential = PhoneAuthProvider.getCredential(verificationId, smsCode);
        updatePhoneWithCredential(phoneAuthCredential);
    }

    /**
     * A successful sign-in with the phone credential is what proves the code correct. Success
     * signs out straight away and only then sends the number update to the server. The listener is
     * tied to the activity.
     */
    private void updatePhoneWithCredential(PhoneAuthCredential phoneAuthCredential) {
        firebaseAuth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(getActivity(),
                new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete( @NonNull Task<AuthResult> task )  {
                        progressBar.setVisibility(View.GONE);
                        if(task.isSuccessful()) {
                            // Ends the temporary Firebase session at once; the account change
                            // itself is done by PhoneNumberUpdateTask.
                            firebaseAuth.signOut();
                            startUpdateTask("UPDATE_USER_PHONE_NUMBER");
                            otpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                            otpDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("Ok");

                            // Hiding the keyboard and clear the focus for the EditText
                            otpDialog.dismiss();
                            hideKeyboardAndClearFocus(otpField);
                        }
                        else {
                            // Any sign-in failure is shown as an incorrect code, and the dialog
                            // stays open for another try.
                            otpField.setError("Code incorrect");
                            otpField.requestFocus();
                            Log.e("ERR", task.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * Builds the email code dialog on the same layout as the SMS one, with the timer hidden. The
     * status names the current address on the first stage and the new address on the second,
     * depending on awaitingNewEmailConfirm.
     */
    private void showEmailCodeDialog() {
        dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.verify_opt_code_when_updating_phone_number_or_email,
                        (ViewGroup) getView(), false);

        timingTextView = dialogView.findViewById(R.id.timing_textview);
        timingTextView.setVisibility(View.GONE);

        (statusTextView = dialogView.findViewById(R.id.code_sending_status_description))
                .setText(new StringBuilder("Nous avons envoyé un code de confirmation à ")
                        .append(!awaitingNewEmailConfirm ?
                                new StringBuilder("votre adresse (")
                                        .append(email)
                                        .append(")")
                                        .toString() :
                                new StringBuilder("la nouvelle adresse (")
                                        .append(emailField.getText().toString())
                                        .append(")")
                                        .toString())
                        .append(". Veuillez saisir le code pour pouvoir"
                                + " modifier l'adresse électronique actuelle.")
                        .toString());
        progressBar = dialogView
                .findViewById(R.id.progress_bar_for_updating_phone_number);
        progressBar.setVisibility(View.GONE);

        otpField = dialogView.findViewById(R.id.otp_code_field);

        AlertDialog.Builder otpDialogBuilder = new AlertDialog.Builder(getActivity())
                .setTitle("Confirmation d'identité")
                .setView(dialogView)
                .setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface idialog, int iwhich) {}
                }).setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideKeyboardAndClearFocus(otpField);
                    }
                });
        otpDialog = otpDialogBuilder.create();
        otpDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow( DialogInterface dialogInterface ) {
                // Getting the confirmation button and overriding it when the user clics on it
                (otpDialog.getButton(DialogInterface.BUTTON_POSITIVE))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String actualOtpCode = otpField.getText().toString().trim();
                                if(actualOtpCode.isEmpty()) {
                                    otpField.setError("Veuilelz saisir un code");
                                    otpField.requestFocus();
                                    return;
                                }
                                if(actualOtpCode.length() < 6) {
                                    otpField.setError("Le code doit être constitué de 6 chiffres");
                                    otpField.requestFocus();
                                    return;
                                }
                                // A match with expectedCode decides the stage; a mismatch keeps
                                // the dialog open with an error.
                                if(otpField.getText().toString().equals(expectedCode)) {
                                    // First stage passed: the dialog closes, a new code replaces
                                    // expectedCode and is mailed to the new address, and
                                    // onEmailResult then reopens this dialog with the second-stage
                                    // wording.
                                    if(!awaitingNewEmailConfirm) {
                                        awaitingNewEmailConfirm = true;

                                        // Hiding the keyboard and clear the focus for the EditText
                                        hideKeyboardAndClearFocus(otpField);
                                        otpDialog.dismiss();

                                        expectedCode = SessionStore.randomDigits(6);

                                        sendEmailCode(emailField.getText().toString(), expectedCode);
                                    }
                                    else {
                                        // Second stage passed: both addresses are confirmed, so
                                        // the server update starts.
                                        hideKeyboardAndClearFocus(otpField);
                                        startUpdateTask("UPDATE_USER_EMAIL");
                                        otpDialog.dismiss();
                                    }
                                }
                                else {
                                    otpField.setError("Code incorrect");
                                    otpField.requestFocus();
                                }
                            }
                        });
            }
        });
        otpDialog.setCancelable(false);
        otpField.requestFocus();
        otpDialog.show();
    }

    /**
     * Builds the mail body from fullName, with wording chosen by awaitingNewEmailConfirm, then
     * appends the code and a sign-off and sends it on a background task whose result arrives in
     * onEmailResult. Both callers set awaitingNewEmailConfirm for the right stage before calling.
     */
    private void sendEmailCode(String emailTo, String code) {
        String emailText = new StringBuilder("Bonjour ").append(fullName).append(" !\n")
                .append(!awaitingNewEmailConfirm ?
                        "Nous avons reçu une demande de modification de votre adresse électronique"
                                + " actuelle. Pour confirmer cette opréation, veuillez utiliser le code"
                                + " de confirmation suivant : " :
                        new StringBuilder("Nous avons reçu une demande de mise à jour de votre adresse électronique de (")
                                .append(email)
                                .append(") à (")
                                .append(emailField.getText().toString())
                                .append("). Pour confirmer cette demande, veuillez utiliser le code de"
                                        + " confirmation suivant : ")
                                .toString())
                .toString();

        emailSenderTask = new EmailSenderTask(getActivity(), emailTo, "[MathOBac] "
                + "Votre code de confirmation", emailText + code
                + ".\n\n\nÀ bientôt.\nL'équipe MathOBac.");

        // Launching that thread
        emailSenderTask.setListener(this);
        emailSenderTask.execute();
    }

    /**
     * Leaves the screen by popping the fragment back stack.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Acts only on the done action, and only when the trimmed text differs from the baseline
     * email. Blank input and invalid syntax are flagged on the field.
     */
    public class EmailEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int keyId, KeyEvent event) {
            if (keyId == EditorInfo.IME_ACTION_DONE
                    && !email.equals(emailField.getText().toString().trim())) {
                if (emailField.getText().toString().trim().isEmpty()) {
                    emailField.setError("Veuillez saisir une adresse électronique !");
                    emailField.requestFocus();
                }
                else if (SessionStore.isValidEmail(emailField.getText().toString().trim())) {
                    UserExistenceTask userExistenceTask = new UserExistenceTask(getActivity());
                    userExistenceTask.setListener(AccountManagementFragment.this);
                    userExistenceTask.execute(emailField.getText().toString());
                    // Set right after execute; onSessionStatus reads it to know the result
                    // concerns the email.
                    pendingUpdateFlag = "ON_UPDATE_EMAIL_FLAG";
                }
                else {
                    emailField.setError("Syntaxe incorrecte!");
                    emailField.requestFocus();
                }
            }
            return false;
        }
    }

    /**
     * Any non-blank new password starts the flow. There is no baseline to compare with, and the
     * confirm dialog asks for the old password.
     */
    public class PasswordEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int keyId, KeyEvent event) {
            if (keyId == EditorInfo.IME_ACTION_DONE) {
                if (passwordField.getText().toString().trim().isEmpty()) {
                    passwordField.setError("Veuillez saisir un mot de passe!");
                    passwordField.requestFocus();
                }
                else {
                    // Asking for a confirmation before changing the password
                    new AlertDialog.Builder(getActivity()).setTitle("Demande de confirmation")
                            .setMessage("Êtes-vous sûr de vouloir changer votre mot de passe ?")
                            .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showPasswordConfirmDialog("UPDATE_USER_PASSWORD");

                                    // Toggling the keyboard
                                    inputMethodManager.toggleSoftInput(
                                            InputMethodManager.SHOW_FORCED, 0);
                                }
                            }).setNegativeButton("Non", null).show();
                }
            }
            return false;
        }
    }

    public class PhoneEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int keyId, KeyEvent event) {
            // Compares the baseline with "+" plus the picker's full number, the same form stored
            // after a change, so an unchanged number triggers nothing.
            if (keyId == EditorInfo.IME_ACTION_DONE &&
                    !phoneNumber.equals(new StringBuilder("+")
                            .append(countryCodePicker.getFullNumber()).toString())) {
                if (phoneField.getText().toString().trim().isEmpty()) {
                    phoneField.setError("Veuillez saisir un numéro de téléphone !");
                    phoneField.requestFocus();
                }
                else {
                    if (countryCodePicker.isValidFullNumber()) {
                        // Checked in order to ensure that the entered full number is valid
                        // before looking it up.

                        // Executing a thread to look at whether a user with the entered phone number exists.
                        UserExistenceTask userExistenceTask = new UserExistenceTask(getActivity());
                        userExistenceTask.setListener(AccountManagementFragment.this);
                        userExistenceTask.execute(new StringBuilder("+").append(countryCodePicker.getFullNumber()).toString());
                        // Tells onSessionStatus that the pending check is for the phone number.
                        pendingUpdateFlag = "ON_UPDATE_PHONE_NUMBER_FLAG";
                    } else {
                        phoneField.setError("Veuillez saisir un numéro de téléphone correct !");
                        phoneField.requestFocus();
                    }
                } // End of else
            }
            return false;
        } // End of onEditorAction method
    } // End of phoneEditorActionListener nested class

    public class FullNameEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int keyId, KeyEvent event) {
            // Compares the raw text with fullName; the confirmation quotes both the old and the
            // new name.
            if (keyId == EditorInfo.IME_ACTION_DONE
                    && !fullName.equals(fullNameField.getText().toString())) {
                if (fullNameField.getText().toString().trim().isEmpty()) {
                    fullNameField.setError("Veuillez saisir un nom !");
                    fullNameField.requestFocus();
                }
                else {
                    new AlertDialog.Builder(getActivity()).setTitle("Demande de confirmation")
                            .setMessage(new StringBuilder("Êtes-vous sûr de vouloir changer votre nom de (")
                                    .append(fullName)
                                    .append(") à (")
                                    .append(fullNameField.getText().toString())
                                    .append(") ?").toString())
                            .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showPasswordConfirmDialog("UPDATE_USER_FUUL_NAME");
                                    // Toggling the keyboard
                                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                }
                            })
                            .setNegativeButton("Non", null).show();
                }
            }
            return false; // Returning false so that the event is not consumed.
        }
    }

    /**
     * Hides the keyboard and clears the focus of every EditText of this fragment.
     */
    @Override
    public void onStop() {
        // The base call comes first, then the keyboard is hidden for every field that exists,
        // including fields inside dialogs.
        super.onStop();
        // Hiding the keyboard in case it's visible for onEditorActionListeners
        if(fullNameField != null)
            hideKeyboardAndClearFocus(fullNameField);
        if(phoneField != null)
            hideKeyboardAndClearFocus(phoneField);
        if(passwordField != null)
            hideKeyboardAndClearFocus(passwordField);
        if(emailField != null)
            hideKeyboardAndClearFocus(emailField);
        if(confirmPasswordField != null)
            hideKeyboardAndClearFocus(confirmPasswordField);
        if(otpField != null)
            hideKeyboardAndClearFocus(otpField);
    }
}
