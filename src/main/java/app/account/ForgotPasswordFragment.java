/*
 * Resets a forgotten password through a chain of asynchronous steps, each callback starting the
 * next. The submit button validates the email and asks for confirmation, then UserExistenceTask
 * reports back through onSessionStatus. That callback generates a random password and sends its
 * hash with PasswordResetTask, whose result in onPasswordReset starts an EmailSenderTask carrying
 * the plain password, and onEmailResult finally opens LoginFragment prefilled with the email. The
 * fragment is the listener for all three tasks; newPassword and userName carry values between
 * callbacks, while the email is read again from emailField at every step.
 */
package app.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.security.NoSuchAlgorithmException;

import oblavik.mathobac.R;

public class ForgotPasswordFragment extends Fragment implements SessionStatusListener, PasswordResetListener,
        EmailResultListener {

    public View rootView;
    public Button submitButton;
    public EditText emailField;

    /**
     * Set in onSessionStatus before the reset task starts and read in onPasswordReset; only its
     * hash goes to PasswordResetTask, while this plain value is put in the email.
     */
    public String newPassword;
    /**
     * Full name returned by the existence check, used only in the email greeting.
     */
    public String userName;
    public EmailSenderTask resetTask;

    public ForgotPasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(oblavik.mathobac.R.layout.fragment_forgotten_password, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view){
        Button backButton = view.findViewById(R.id.back_from_reset_password_fragment);
        backButton.setOnClickListener(new BackButtonListener());

        //EditText setup
        emailField = view.findViewById(R.id.email_reset_password);
        // A caller may prefill the field by passing the address under USER_EMAIL_TAG, the same key
        // this fragment uses when handing the address to LoginFragment and to the create-account
        // screen.
        if (getArguments() != null && getArguments().getString("USER_EMAIL_TAG") != null)
            emailField.setText(getArguments().getString("USER_EMAIL_TAG"));

        submitButton = view.findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Checking input values
                if (emailField.getText().toString().isEmpty()){
                    emailField.setError("Veuillez siaisr votre adresse électronique");
                    emailField.requestFocus();
                } else if (!SessionStore.isValidEmail(emailField.getText().toString())){
                    emailField.setError("Syntaxe incorrecte");
                    emailField.requestFocus();
                } else {
                    // Checks run in order: empty field, then SessionStore.isValidEmail, then
                    // connectivity. Only when all pass does the confirmation dialog appear, and
                    // only its Oui button starts any network work.
                    AlertDialog.Builder dialogBuilder;
                    //Check for existing account
                    if (!SessionStore.isInternetAvailable())
                        dialogBuilder = new AlertDialog.Builder(getActivity())
                                .setTitle("Pas de connexion internet")
                                .setMessage("Merci de vérifier votre connexion internet!").setNegativeButton("Ok", null);
                    else {
                        dialogBuilder = new AlertDialog.Builder(getActivity())
                                .setTitle("Demande de confirmation")
                                .setMessage("Êtes-vous sûr de vouloir réinitialiser votre mot de passe ?")
                                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //proceed to check email existence
                                        UserExistenceTask existenceTask = new UserExistenceTask(getActivity());
                                        // The fragment receives the existence result in
                                        // onSessionStatus.
                                        existenceTask.setListener(ForgotPasswordFragment.this);
                                        // The address is taken from the field at the moment Oui is
                                        // pressed, so edits made before that point are used.
                                        existenceTask.execute(emailField.getText().toString());
                                    }
                                })
                                .setNegativeButton("Non", null);
                    }
                    dialogBuilder.show();
                }
            }
        });
    }

    /**
     * Handles the existence check result with three outcomes: online with a known user starts the
     * reset and returns early without a dialog; online with an unknown user offers to create an
     * account; offline shows one of two error dialogs.
     */
    @Override
    public void onSessionStatus(boolean isOnline, boolean userExists, String fullName) {
        AlertDialog.Builder dialog;
        if (isOnline){
            if (userExists){
                //Generate a new password and reset it
                userName = fullName;
                // A fresh 10-character alphanumeric password is generated on every attempt, so a
                // repeated request replaces the previous one.
                newPassword = SessionStore.randomAlphanumeric(10);

                PasswordResetTask passwordResetTask = new PasswordResetTask(getActivity());
                passwordResetTask.setListener(this);
                // SessionStore.hash may throw NoSuchAlgorithmException; the task is then never
                // executed, the failure is only logged, and no dialog is shown.
                try {
                    //Prepare and execute task
                    passwordResetTask.execute(emailField.getText().toString(),
                            SessionStore.hash(newPassword));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.e("ERR", ForgotPasswordFragment.class.getName()+
                            "\nNoSuchAlgorithmException -- "+e.getMessage());
                }
                // Returning here skips the shared dialog.show() below; the next feedback comes
                // from onPasswordReset.
                return;
            } else {
                //Propose account creation
                dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("Adresse inexistante")
                        .setMessage("Cette adresse électronique ne correspond à aucun compte. " +
                                "Voulez-vous l'associer à un nouveau compte ?")
                        .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The typed address is passed under USER_EMAIL_TAG so the account
                                // creation screen can prefill it.
                                Bundle emailBundle = new Bundle();
                                emailBundle.putString("USER_EMAIL_TAG", emailField.getText().toString());
                                SessionStore.openCreateAccount(getActivity(), emailBundle);
                            }
                        })
                        .setNegativeButton("Non", null);
            }
        } else {
            // isOnline being false can mean no connectivity or a failed check, so connectivity is
            // tested again here only to choose which message to show.
            if (!SessionStore.isInternetAvailable())
                dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("Pas de connexion internet")
                        .setMessage("Merci de vérifier votre connexion internet!")
                        .setPositiveButton(android.R.string.yes, null);
            else {
                dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("Une erreur s'est produite")
                        .setMessage("Désolé, nous n'avons pas pu vérifier cette adresse électronique. " +
                                "Merci de réssayer plus tard.")
                        .setPositiveButton(android.R.string.yes, null);
            }
        }
        dialog.show();
    }

    /**
     * Runs after PasswordResetTask. On success the plain password kept in newPassword is mailed;
     * otherwise an error dialog ends the flow.
     */
    @Override
    public void onPasswordReset(Boolean reset) {
        if (reset){
            //Send new password
            sendNewPassword(newPassword);
        } else new AlertDialog.Builder(getActivity())
                .setTitle("Une erreur s'est produite")
                .setMessage("Nous n'avons pas pu réinitialiser votre mot de passe. Veuillez réessayer plus tard.")
                .setNegativeButton("Ok", null)
                .show();
    }

    /**
     * Builds the mail body from userName and the new password and starts EmailSenderTask with this
     * fragment as listener, so the result arrives in onEmailResult.
     */
    private void sendNewPassword(String newPassword){
        String recipient = emailField.getText().toString();
        String subject = "[MathOBac] Réinitialisation de votre mot de passe";
        String content = "Bonjour "+userName+",\nNous avons reçu votre demande de réinitialisation " +
                "du mot de passe. " +
                "Votre mot de passe est désormais "+newPassword+"." +
                "\n\n\nÀ bientôt.\nL'équipe MathOBac.";
        resetTask = new EmailSenderTask(getActivity(), recipient, subject, content);
        resetTask.setListener(this);
        resetTask.execute();
    }

    /**
     * Last step of the chain. On success the Ok button replaces the current screen with
     * LoginFragment, passes the address under USER_EMAIL_TAG and adds the change to the back
     * stack.
     */
    @Override
    public void onEmailResult(Boolean sent) {
        AlertDialog.Builder dialog;
        if (sent){
            //Display success dialog
            dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Réinitialisation effectuée avec succès")
                    .setMessage("Votre mot de passe a été réinitialisé avec succès. Nous avons envoyé " +
                            "le nouveau mot de passe à votre adrresse (" + emailField.getText().toString() +
                            "). Cliquez sur Ok pour se connecter")
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Fragment loginFragment = new LoginFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("USER_EMAIL_TAG", emailField.getText().toString());
                            loginFragment.setArguments(bundle);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(oblavik.mathobac.R.id.fragment_container, loginFragment, "loginFragment");
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    });
        } else dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Une erreur s'est produite")
                .setMessage("Désolé, l'envoi du courrier de réinitialisation du mot de passe a échoué! " +
                        "Veuillez réessayer plus tard.")
                .setPositiveButton("Ok", null);
        // setCancelable(false) applies to both the success and failure dialogs, so the user must
        // press the button to dismiss either one.
        dialog.setCancelable(false).show();
    }

    /**
     * Pops the most recent back stack entry, returning to the screen that opened this fragment.
     */
    public class BackButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
