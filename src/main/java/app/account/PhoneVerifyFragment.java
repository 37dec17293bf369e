/*
 * Requests the SMS as soon as the view is built, using Firebase phone auth with callbacks on the
 * main thread. signIn is reached either from an automatically read credential or from the button
 * through checkCode. A successful sign-in is ended at once and only proves the number; addUser
 * then posts the account through AddUserTask, and onResult shows the outcome. verificationId, set
 * by onCodeSent, links the sent SMS to the code the user types.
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
import android.widget.TextView;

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

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import oblavik.mathobac.R;

/**
 * Last step of sign-up: sends an SMS code to the new phone number, checks the code entered, then
 * creates the account (a USER) from the values CreateAccountFragment passes.
 */
public class PhoneVerifyFragment extends Fragment implements BooleanCallback {
    public View rootView;
    public TextView statusText;
    public EditText codeField;
    public Button validateButton;
    public FirebaseAuth firebaseAuth;
    /**
     * Null until onCodeSent runs. checkCode passes it to getCredential as it stands.
     */
    public String verificationId;

    /**
     * Firebase calls these on the main thread, because verifyPhoneNumber below is given
     * TaskExecutors.MAIN_THREAD, so they may touch the views directly.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks phoneAuthCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationFailed(FirebaseException e) {
            Log.e("ERR", PhoneVerifyFragment.class.getName() + "\n" + e.getClass().getName() + "--" + e.getMessage());
            // The checks run in order: the backend host unreachable first, then the rate limit,
            // then a generic message. isInternetAvailable waits for its probe, so this callback
            // can hold the main thread for about three seconds.
            statusText.setText(!SessionStore.isInternetAvailable() ?
                    "L'envoi du SMS nécessite une connexion internet. Veuillez vérifier la vôtre." :
                    e instanceof FirebaseTooManyRequestsException ?
                            "Nous avons reçu de cet appareil plusieurs demandes d'authentification SMS."
                                    + " Veuillez réessayer plus tard."
                            : "Désolé, nous n'avons pas pu vous envoyer le SMS. Veuillez réessayer plus tard.");
        }

        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            // Saved for checkCode, which needs it to pair the typed code with this SMS.
            PhoneVerifyFragment.this.verificationId = verificationId;
            statusText.setText("Nous avons envoyé un code de vérification au numéro "
                    + getArguments().getString("USER_PHONE_NUMBER_TAG") + ". Veuillez le saisir pour créer votre compte.");
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // Reached when the number is verified without typing. Only a credential that carries a
            // code fills the field and signs in; otherwise the user still types the code.
            String smsCode = phoneAuthCredential.getSmsCode();
            if (smsCode != null) {
                codeField.setText(smsCode);
                signIn(phoneAuthCredential);
            }
        }
    };

    public PhoneVerifyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phone_verify, container, false);
        statusText = rootView.findViewById(R.id.phone_verify_status);
        codeField = rootView.findViewById(R.id.phone_verify_code);
        validateButton = rootView.findViewById(R.id.phone_verify_submit);
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode(codeField.getText().toString().trim());
            }
        });
        rootView.findViewById(R.id.back_from_phone_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        statusText.setText("Envoi de SMS en cours ...");
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.useAppLanguage();
        // The 120 seconds is how long Firebase keeps trying to read the code automatically.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(getArguments().getString("USER_PHONE_NUMBER_TAG"), 120L, TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD, phoneAuthCallbacks);
        return rootView;
    }

    private void checkCode(String smsCode) {
        // Only the length is checked here. Fewer than six characters is rejected, while longer
        // codes go on to Firebase; for example, "12345" gets the six-digit error. Error paths fall
        // through to requestFocus.
        if (smsCode.isEmpty()) {
            codeField.setError("Veuillez saisir un code");
        } else if (smsCode.length() < 6) {
            codeField.setError("Le code doit être constitué de 6 chiffres");
        } else {
            try {
                signIn(PhoneAuthProvider.getCredential(verificationId, smsCode));
                // Skips the requestFocus below, which only the error paths reach.
                return;
            } catch (Exception e) {
                codeField.setError("Une erreur s'est produite !");
                Log.e("ERR", PhoneVerifyFragment.class.getName() + "\n" + e.getClass().getName() + " -- " + e.getMessage());
            }
        }
        codeField.requestFocus();
    }

    private void signIn(PhoneAuthCredential phoneAuthCredential) {
        // The listener is tied to the activity, so it is dropped if the activity stops before the
        // sign-in ends.
        firebaseAuth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // The Firebase session is ended at once, because it only proves the user owns
                    // the number; the account itself is created by the backend.
                    firebaseAuth.signOut();
                    addUser();
                } else {
                    codeField.setError("Code incorrect");
                    codeField.requestFocus();
                }
            }
        });
    }

    private void addUser() {
        Bundle args = getArguments();
        AddUserTask addUserTask = new AddUserTask(getActivity());
        addUserTask.setListener(this);
        try {
            // The values follow AddUserTask's tag order: name, phone, password hash, e-mail,
            // category, type, creation date, country. The hash is taken of the quote-escaped
            // password, so a password containing quotes hashes in its escaped form.
            addUserTask.execute(
                    SessionStore.escapeQuotes(args.getString("USER_FULL_NAME_TAG")),
                    args.getString("USER_PHONE_NUMBER_TAG"),
                    SessionStore.hash(SessionStore.escapeQuotes(args.getString("USER_PASSWORD_TAG"))),
                    args.getString("USER_EMAIL_TAG"),
                    "USER",
                    args.getString("TYPE_TAG"),
                    args.getString("CREATION_DATE_TAG"),
                    args.getString("COUNTRY_TAG"));
        } catch (NoSuchAlgorithmException e) {
            // If SHA-256 is unavailable, no task runs and onResult is never called, so the screen
            // stays as it is.
            Log.e("ERR", PhoneVerifyFragment.class.getName() + "\nNoSuchAlgorithmException -- " + e.getMessage());
        }
    }

    @Override
    public void onResult(Boolean added) {
        // AddUserTask passes its primitive flag boxed, so this unboxing never meets null from it.
        if (!added) {
            SessionStore.showConnectionError(getActivity());
            return;
        }
        // Not cancelable, so the user can leave this dialog only through the Ok button.
        new AlertDialog.Builder(getActivity())
                .setTitle("Compte créé")
                .setMessage("Votre compte a été créé avec succès. Vous pouvez maintenant vous connecter.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Fragment loginFragment = new LoginFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("USER_PHONE_NUMBER_TAG", getArguments().getString("USER_PHONE_NUMBER_TAG"));
                        loginFragment.setArguments(bundle);
                        // The flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name, it clears the
                        // whole back stack. The login screen then replaces the container without
                        // being added to the stack, so back does not return to sign-up.
                        getActivity().getSupportFragmentManager().popBackStack(null, 1);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, loginFragment, "loginFragment").commit();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
