package app.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.security.NoSuchAlgorithmException;

import b.c.b.d_2.a_2;
import b.n.b.r;
import oblavik.mathobac.R;

public class ForgotPasswordFragment extends Fragment implements SessionStatusListener, PasswordResetListener,
        EmailResultListener {

    public View rootView;
    public Button submitButton;
    public EditText emailField;

    public String newPassword;
    public String userName;
    public EmailSenderTask resetTask;

    public ForgotPasswordFragment() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(oblavik.mathobac.R.layout.fragment_forgotten_password, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view){
        Button backButton = view.findViewById(R.id.back_from_reset_password_fragment);
        backButton.setOnClickListener(new BackButtonListener());

        //EditText setup
        emailField = view.findViewById(R.id.email_reset_password);
        if (n() != null && n().getString("USER_EMAIL_TAG") != null)
            emailField.setText(n().getString("USER_EMAIL_TAG"));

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
                    a_2 dialogBuilder;
                    //Check for existing account
                    if (!SessionStore.isInternetAvailable())
                        dialogBuilder = new a_2(i())
                                .b("Pas de connexion internet")
                                .a("Merci de vérifier votre connexion internet!").a("Ok", null);
                    else {
                        dialogBuilder = new a_2(i())
                                .b("Demande de confirmation")
                                .a("Êtes-vous sûr de vouloir réinitialiser votre mot de passe ?")
                                .c("Oui", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //proceed to check email existence
                                        UserExistenceTask existenceTask = new UserExistenceTask(i());
                                        existenceTask.setListener(ForgotPasswordFragment.this);
                                        existenceTask.execute(emailField.getText().toString());
                                    }
                                })
                                .a("Non", null);
                    }
                    dialogBuilder.c();
                }
            }
        });
    }

    @Override
    public void onSessionStatus(boolean isOnline, boolean userExists, String fullName) {
        a_2 dialog;
        if (isOnline){
            if (userExists){
                //Generate a new password and reset it
                userName = fullName;
                newPassword = SessionStore.randomAlphanumeric(10);

                PasswordResetTask passwordResetTask = new PasswordResetTask(i());
                passwordResetTask.setListener(this);
                try {
                    //Prepare and execute task
                    passwordResetTask.execute(emailField.getText().toString(),
                            SessionStore.hash(newPassword));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.e("ERR", ForgotPasswordFragment.class.getName()+
                            "\nNoSuchAlgorithmException -- "+e.getMessage());
                }
                return;
            } else {
                //Propose account creation
                dialog = new a_2(i())
                        .b("Adresse inexistante")
                        .a("Cette adresse électronique ne correspond à aucun compte. " +
                                "Voulez-vous l'associer à un nouveau compte ?")
                        .c("Oui", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle emailBundle = new Bundle();
                                emailBundle.putString("USER_EMAIL_TAG", emailField.getText().toString());
                                SessionStore.openCreateAccount(i(), emailBundle);
                            }
                        })
                        .a("Non", null);
            }
        } else {
            if (!SessionStore.isInternetAvailable())
                dialog = new a_2(i())
                        .b("Pas de connexion internet")
                        .a("Merci de vérifier votre connexion internet!")
                        .b(android.R.string.yes, null);
            else {
                dialog = new a_2(i())
                        .b("Une erreur s'est produite")
                        .a("Désolé, nous n'avons pas pu vérifier cette adresse électronique. " +
                                "Merci de réssayer plus tard.")
                        .b(android.R.string.yes, null);
            }
        }
        dialog.c();
    }

    @Override
    public void onPasswordReset(Boolean reset) {
        if (reset){
            //Send new password
            sendNewPassword(newPassword);
        } else new a_2(i())
                .b("Une erreur s'est produite")
                .a("Nous n'avons pas pu réinitialiser votre mot de passe. Veuillez réessayer plus tard.")
                .a("Ok", null)
                .c();
    }

    private void sendNewPassword(String newPassword){
        String recipient = emailField.getText().toString();
        String subject = "[MathOBac] Réinitialisation de votre mot de passe";
        String content = "Bonjour "+userName+",\nNous avons reçu votre demande de réinitialisation " +
                "du mot de passe. " +
                "Votre mot de passe est désormais "+newPassword+"." +
                "\n\n\nÀ bientôt.\nL'équipe MathOBac.";
        resetTask = new EmailSenderTask(i(), recipient, subject, content);
        resetTask.setListener(this);
        resetTask.execute();
    }

    @Override
    public void onEmailResult(Boolean sent) {
        a_2 dialog;
        if (sent){
            //Display success dialog
            dialog = new a_2(i())
                    .b("Réinitialisation effectuée avec succès")
                    .a("Votre mot de passe a été réinitialisé avec succès. Nous avons envoyé " +
                            "le nouveau mot de passe à votre adrresse (" + emailField.getText().toString() +
                            "). Cliquez sur Ok pour se connecter")
                    .a("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Fragment loginFragment = new LoginFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("USER_EMAIL_TAG", emailField.getText().toString());
                            loginFragment.m(bundle);
                            r transaction = i().i().a()
                                    .b(oblavik.mathobac.R.id.fragment_container, loginFragment, "loginFragment");
                            transaction.a((String) null);
                            transaction.f();
                        }
                    });
        } else dialog = new a_2(i())
                .b("Une erreur s'est produite")
                .a("Désolé, l'envoi du courrier de réinitialisation du mot de passe a échoué! " +
                        "Veuillez réessayer plus tard.")
                .c("Ok", null);
        dialog.a(false).c();
    }

    public class BackButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            i().i().j();
        }
    }
}
