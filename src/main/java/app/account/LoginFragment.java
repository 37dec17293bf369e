/*
 * Runs the login screen. Connect first asks UserExistenceTask whether the typed login matches an
 * account, then LoginTask checks the hashed password, and on success the session is stored either
 * in SharedPreferences or in SessionStore's static fields before MainMenuFragment opens. The
 * fragment registers itself as the listener of all three tasks, so results come back through its
 * callback methods and drive what happens next. Subscribed users on a device other than the one
 * tied to their account are stopped, and SsaidUpdateTask can ask for the new device to be linked.
 * Clickable links on the screen lead to account creation, an explanatory PDF and password
 * recovery.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.security.NoSuchAlgorithmException;

import oblavik.mathobac.R;

public class LoginFragment extends Fragment implements SessionStatusListener, AccountCheckCallback, BooleanCallback {
    /**
     * Set in onCreateView and bindViews, then read later by the task callbacks, which take the
     * login and password from these live fields rather than from copies made when Connect was
     * pressed.
     */
    public View rootView;
    public EditText loginInput, passwordInput;
    public CheckBox stayLoggedInCheckBox;
    public Button connectButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_login, container, false);

        bindViews(rootView);

        return rootView;
    }

    private void bindViews(View rootView) {
        loginInput = rootView.findViewById(R.id.login);
        // Arguments let another screen prefill the login; when both keys are present the e-mail
        // wins over the phone number.
        if(getArguments() != null)
            if(getArguments().getString("USER_EMAIL_TAG") != null)
                loginInput.setText(getArguments().getString("USER_EMAIL_TAG"));
            else if(getArguments().getString("USER_PHONE_NUMBER_TAG") != null)
                loginInput.setText(getArguments().getString("USER_PHONE_NUMBER_TAG"));

        passwordInput = rootView.findViewById(R.id.password);
        connectButton = rootView.findViewById(R.id.connect);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String login = loginInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Fields are checked in order, so only the first empty one gets an error; the
                // network is contacted only when both hold text.
                if(login.isEmpty())
                    loginInput.setError("Veuillez saisir votre numéro de téléphone ou votre e-mail !");
                else if(password.isEmpty())
                    passwordInput.setError("Veuillez saisir votre mot de passe!");
                else {
                    // Only the login goes to the existence check. The password is read from its
                    // field again in onSessionStatus, so any edit made while the task runs is the
                    // value that gets hashed.
                    UserExistenceTask accountTask = new UserExistenceTask(getActivity());
                    accountTask.setListener(LoginFragment.this);
                    accountTask.execute(loginInput.getText().toString());
                }
            }
        });

        Button backButton = rootView.findViewById(R.id.back_from_login_fragment);
        backButton.setOnClickListener(new BackButtonListener());

        TextView createNewAccountTextView = rootView.findViewById(R.id.create_new_account_textview);
        String createAccountMessage = "Vous n'avez pas encore de compte ? Créez-en un";
        SpannableString createAccountSpannable = new SpannableString(createAccountMessage);
        // Opens account creation with an empty bundle, so nothing is prefilled there.
        ClickableSpan createAccountClickListener =  new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                Bundle data = new Bundle();
                SessionStore.openCreateAccount(getActivity(), data);
            }
        };
        // Offsets 35 to 46 cover exactly "Créez-en un", the last 11 of the message's 46
        // characters. If the text changes these bounds must be updated, or setSpan throws when the
        // end passes the string length.
        createAccountSpannable.setSpan(createAccountClickListener, 35, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        createNewAccountTextView.setMovementMethod(LinkMovementMethod.getInstance());
        createNewAccountTextView.setText(createAccountSpannable);

        stayLoggedInCheckBox = rootView.findViewById(R.id.checkbox_stay_logged_in);
        TextView stayLoggedInTextView = rootView.findViewById(R.id.textview_stay_logged_in);
        String stayLoggedInTextViewMessage = "Rester connecté ? En savoir plus";
        SpannableString stayLoggedInTextViewSpannable = new SpannableString(stayLoggedInTextViewMessage);
        ClickableSpan createStayLoggedInTextViewListener =  new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                // Shows the document named by SessionStore.stayLoggedInFileName; the transaction
                // adds to the back stack so Back returns to this login screen.
                Fragment pdfFragment = new OfflinePdfReaderFragment();
                Bundle bundle = new Bundle();
                bundle.putString("FILE_NAME_TAG", SessionStore.stayLoggedInFileName);
                bundle.putString("PDF_PASSWORD_TAG", "PDF_PASSWORD_PLACEHOLDER");
                pdfFragment.setArguments(bundle);

                FragmentTransaction fmTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fmTransaction.replace(R.id.fragment_container, pdfFragment, "pdfReaderFragment");
                fmTransaction.addToBackStack(null);
                fmTransaction.commit();
            }
        };
        // 18 to 32 covers "En savoir plus", the final 14 characters of the 32-character message.
        stayLoggedInTextViewSpannable.setSpan(createStayLoggedInTextViewListener, 18, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stayLoggedInTextView.setMovementMethod(LinkMovementMethod.getInstance());
        stayLoggedInTextView.setText(stayLoggedInTextViewSpannable);

        TextView forgottenPasswordTextView = rootView.findViewById(R.id.forgotten_password);
        String forgottenPasswordMessage =  "Mot de passe oublié ?";
        SpannableString forgottenPasswordSpannable = new SpannableString(forgottenPasswordMessage);
        ClickableSpan forgottenPasswordClickListener =  new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                Fragment forgottenPasswordFragment = new ForgotPasswordFragment();
                // Prefill the e-mail only when the login field holds a valid address
                if(SessionStore.isValidEmail(loginInput.getText().toString())) {
                    Bundle data = new Bundle();
                    data.putString("USER_EMAIL_TAG", loginInput.getText().toString());
                    forgottenPasswordFragment.setArguments(data);
                }
                FragmentTransaction fmTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fmTransaction.replace(R.id.fragment_container, forgottenPasswordFragment, "forgottenPasswordFragment");
                fmTransaction.addToBackStack(null);
                fmTransaction.commit();
            }
        };
        // 0 to 21 makes the whole 21-character message clickable.
        forgottenPasswordSpannable.setSpan(forgottenPasswordClickListener, 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgottenPasswordTextView.setMovementMethod(LinkMovementMethod.getInstance());
        forgottenPasswordTextView.setText(forgottenPasswordSpannable);
    }

    @Override
    public void onSessionStatus(boolean authenticated, boolean exists, String error) {
        if(authenticated) {
            if(exists) {
                LoginTask loginTask = new LoginTask(getActivity());
                loginTask.setListener(this);
                try {
                    // The password is quote-escaped, then hashed, before it is sent. If the hash
                    // algorithm is missing, the error is only logged and no login request goes
                    // out, so the screen stays as it is.
                    loginTask.execute(loginInput.getText().toString(), SessionStore.hash(SessionStore.escapeQuotes(passwordInput.getText().toString())));
                } catch (NoSuchAlgorithmException e) {
                    Log.e("ERR", LoginFragment.class.getName() + "\nNoSuchAlgorithmException -- " + e.getMessage());
                }
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Ce compte n'existe pas")
                        .setMessage("Le numéro de téléphone ou l'e-mail entré ne correspond à aucun compte. Voulez-vous créer un compte ?")
                        .setPositiveButton("Oui", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle data = new Bundle();
                                if(loginInput.getText().toString().startsWith("+"))
                                    data.putString("USER_PHONE_NUMBER_TAG", loginInput.getText().toString());
                                else
                                    data.putString("USER_EMAIL_TAG", loginInput.getText().toString());
                                data.putString("USER_PASSWORD_TAG", passwordInput.getText().toString());
                                SessionStore.openCreateAccount(getActivity(), data);
                            }
                        })
                        .setNegativeButton("Non", null).show();
            }

        }
        else {
            SessionStore.showConnectionError(getActivity());
        }
    }

    @Override
    public void onLoginResult(boolean authenticated, boolean loginSuccess, String userName, String userCategory,
                              String fullSubscription, String revisionPayment, String testPayment,
                              String trainingMethodsPayment, String associateAdmin,
                              String proof, String ssaid, String newSsaid) {
        // Outer flag reports whether the exchange with the server worked; loginSuccess then
        // separates a correct password from a wrong one.
        if(authenticated) {
            if(loginSuccess) {
                // Device identifier compared below with the ssaid the server holds for this
                // account.
                String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                // Paying or pending users may only log in from the device tied to their subscription
                if(userCategory.equals("USER") &&
                        (fullSubscription.equals("WAITING") || revisionPayment.equals("WAITING") ||
                                testPayment.equals("WAITING") || trainingMethodsPayment.equals("WAITING") ||
                                fullSubscription.equals("PAID") || revisionPayment.equals("PAID") ||
                                testPayment.equals("PAID") || trainingMethodsPayment.equals("PAID"))
                        && !ssaid.equals(androidId)) {
                    AlertDialog.Builder ssaidAlertDialog;
                    // An empty newSsaid means no device change is pending, so the user may request
                    // one. Otherwise a request is already under review and the dialog offers only
                    // Ok.
                    if(newSsaid.isEmpty())
                        ssaidAlertDialog = new AlertDialog.Builder(getActivity()).setTitle("Appareil non autorisé")
                                .setMessage("Désolé, cet appareil n'est pas celui associé à votre abonnement. Vous ne pouvez accéder à votre compte Lumora qu'à partir de l'apparail qui a été associé à votre abonnement. Si vous avez changé votre appareil, cliquez sur Mettre à jour pour associer cet appareil à votre abonnement.")
                                .setPositiveButton("Mettre à jour", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SsaidUpdateTask ssaidUpdateTask = new SsaidUpdateTask(getActivity());
                                        ssaidUpdateTask.setListener(LoginFragment.this);
                                        // androidId is captured from the enclosing method, and the
                                        // update result comes back through onResult.
                                        ssaidUpdateTask.execute(loginInput.getText().toString(), androidId);
                                    }
                                })
                                .setNegativeButton("Annuler", null);
                    else ssaidAlertDialog = new AlertDialog.Builder(getActivity()).setTitle("Examination en cours")
                                .setMessage("Vous avez déjà envoyé une demande d'association d'appareil. C'est en cours d'examination")
                                .setNegativeButton("Ok", null);

                    // Not cancelable, so Back or a tap outside cannot close the dialog; the user
                    // must press one of its buttons.
                    ssaidAlertDialog.setCancelable(false).show();
                }
                else {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The checkbox choice decides where the session lives: in the private
                    // "USER_SESSION" preferences file when checked, or only in SessionStore's
                    // static fields, which last as long as the process.
                    editor.putString("CHECKBOX_STAY_LOGGED_IN_STATE", stayLoggedInCheckBox.isChecked() ? "YES" : "NO");
                    if (stayLoggedInCheckBox.isChecked()) {
                        editor.putString("USER_FULL_NAME_TAG", userName);
                        editor.putString("USER_LOGIN_TAG", loginInput.getText().toString());
                        try {
                            // Stores the same escaped-and-hashed form that was sent to LoginTask.
                            // If hashing fails, this key is skipped but the other keys are still
                            // written.
                            editor.putString("USER_PASSWORD_TAG", SessionStore.hash(SessionStore.escapeQuotes(passwordInput.getText().toString())));
                        } catch (NoSuchAlgorithmException e) {
                            Log.e("ERR", LoginFragment.class.getName() + "\n" + e.getClass().getName() + " -- " + e.getMessage());
                        }
                        editor.putString("USER_CATEGORY_TAG", userCategory);
                        editor.putString("FULL_SUBSCRIPTION_TAG", fullSubscription);
                        editor.putString("CORRECTED_EXERCISES_PAYMENT_TAG", revisionPayment);
                        editor.putString("EVALUATION_TEST_PAYMENT_TAG", testPayment);
                        editor.putString("METHODS_AND_TIPS_PAYMENT_TAG", trainingMethodsPayment);
                        editor.putString("ASSOCIATE_ADMIN_TAG", associateAdmin);
                        editor.putString("PROOF_TAG", proof);
                        // apply writes in the background, so the navigation below does not wait on
                        // disk I/O.
                        editor.apply();
                    }
                    else {
                        // These static fields are filled in the same order as the preference keys
                        // above, taking the same arguments.
                        SessionStore.savedLogin = userName;
                        SessionStore.savedPassword = loginInput.getText().toString();
                        try {
                            SessionStore.savedPhone = SessionStore.hash(SessionStore.escapeQuotes(passwordInput.getText().toString()));
                        } catch (NoSuchAlgorithmException e) {
                            Log.e("ERR", LoginFragment.class.getName() + "\n" + e.getClass().getName() + " -- " + e.getMessage());
                        }
                        SessionStore.savedCategory = userCategory;
                        SessionStore.savedFullSubscription = fullSubscription;
                        SessionStore.savedCorrectedSubscription = revisionPayment;
                        SessionStore.savedTestSubscription = testPayment;
                        SessionStore.savedMethodsSubscription = trainingMethodsPayment;
                        SessionStore.savedAssociateAdmin = associateAdmin;
                        SessionStore.savedName = proof;
                    }

                    Fragment fragment = new MainMenuFragment();
                    Bundle bundle = new Bundle();
                    // Tells the main menu it is entered logged in, together with the category it
                    // may use to choose what to show.
                    bundle.putBoolean("isLogged", true);
                    bundle.putString("USER_CATEGORY_TAG", userCategory);
                    fragment.setArguments(bundle);

                    FragmentTransaction fmTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replacing the container swaps the login screen for the menu, and the back
                    // stack entry means Back returns here.
                    fmTransaction.replace(R.id.fragment_container, fragment, "mainFragment");
                    fmTransaction.addToBackStack(null);
                    fmTransaction.commit();
                }
            }
            else if(!loginSuccess) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Mot de passe incorrect")
                        .setMessage("Veuillez réessayer ou utiliser l'option (Mot de passe oublié) pour le réinitialiser.")
                        .setNegativeButton("Ok", null)
                        .show();
            }
        }
        else SessionStore.showConnectionError(getActivity());
    }

    @Override
    public void onResult(Boolean result) {
        AlertDialog.Builder builder;
        if(result) {
            builder = new AlertDialog.Builder(getActivity()).setTitle("Opération réussie")
                    .setMessage("Votre demande d'association d'abonnement à cet appareil à été envoyée à l'équipe Lumora et serait validée après examination")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) { }
                    });
        }
        else {
            String errorTitle, errorText;
            // Internet availability is checked only after a failure, to choose between a
            // connectivity message and a general error.
            if(!SessionStore.isInternetAvailable()) {
                errorTitle = "Pas de connexion internet";
                errorText = "Merci de vérifier votre connexion internet!";
            }
            else {
                errorTitle = "Une erreur s'est produite";
                errorText = "Désolé, nous n'avons pas pu associer cet appareil à votre abonnement. Merci de réssayer plus tard." +
                        " Si le problème persiste, veuillez contacter l'quipe Lumora";
            }
            builder = new AlertDialog.Builder(getActivity()).setTitle(errorTitle)
                    .setMessage(errorText)
                    .setNegativeButton("Ok", null);
        }
        // Both branches build only the builder, so it is shown once here and cannot be cancelled
        // with Back.
        builder.setCancelable(false).show();
    }

    /**
     * Inner, non-static class, so getActivity refers to the enclosing fragment's activity.
     */
    public class BackButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Pops the top back-stack entry, returning to whatever screen added this one.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
