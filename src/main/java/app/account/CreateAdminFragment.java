/*
 * Lets the current user create an administrator account from a form, then email the new admin
 * their login details. A submit click validates the fields in a fixed order and asks for
 * confirmation. Its Yes button starts DuplicateAccountCheckTask, whose answer arrives in
 * onDuplicateAccountResult; when nothing is duplicated, that method starts AddUserTask. onResult,
 * whose dialogs report account creation, offers a button that leads to sendWelcomeEmail, and
 * EmailSenderTask reports back through onEmailResult. The form fields are the shared state: every
 * step rereads them, so they are cleared only once the email is sent or the retry is declined.
 */
package app.account;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.hbb20.CountryCodePicker;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import oblavik.mathobac.R;

/**
 * Serves as the listener for all three background tasks it starts, so every result callback runs
 * with access to the same form views.
 */
public class CreateAdminFragment extends Fragment implements DuplicateAccountListener, BooleanCallback, EmailResultListener {
  /*******************  ATTRIBUTES **************************/
  public View rootView; //parent view
  /**
   * These views are null until onCreateView runs initViews; every listener and callback below
   * assumes they are set.
   */
  public EditText fullNameField;
  public CountryCodePicker countryCodePicker;
  public EditText phoneField;
  public EditText passwordField;
  public EditText confirmPasswordField;
  public EditText emailField;
  public Button addButton;
  public Button backButton;

  /********************  CONSTRUCTOR ***********************/
  public CreateAdminFragment () {
    //empty constructor
  }

  /*******************   BUSINESS MATHODS **************************/
  /*....... instantiate layout items .........*/
  private void initViews () {
    // Looks every view up in rootView, so it must run after inflation; the back and add buttons
    // get their click listeners here.
    backButton = rootView.findViewById (R.id.back_from_add_new_admin_fragment);
    backButton.setOnClickListener (new BackClickListener ());
    fullNameField = rootView.findViewById (R.id.new_admin_full_name);
    countryCodePicker = rootView.findViewById (R.id.new_admin_ccp);
    // With auto formatting on, the picker formats the number as it is typed in the registered
    // phone field.
    countryCodePicker.setNumberAutoFormattingEnabled (true);
    phoneField = rootView.findViewById (R.id.new_admin_phone_number_edt);
    // Registering the field is what lets isValidFullNumber and getFullNumber read the typed number
    // later on.
    countryCodePicker.registerCarrierNumberEditText (phoneField); //associate the country code picker with its phone field
    passwordField = rootView.findViewById (R.id.new_admin_password);
    confirmPasswordField = rootView.findViewById (R.id.new_admin_confirm_password);
    emailField = rootView.findViewById (R.id.new_admin_email);
    addButton = rootView.findViewById (R.id.add_new_admin);
    addButton.setOnClickListener (new SubmitClickListener ());
  }

  /*-------------------------------------------------------------------------------------------------------------*
   *------------------------------------  Sends the welcome email with the login
   *                                      information to the new admin
   *-------------------------------------------------------------------------------------------------------------*/
  private void sendWelcomeEmail () {
    //send the welcome email
    //retrieve the current user full name
    SharedPreferences preferences = getActivity ().getSharedPreferences ("USER_SESSION", 0);
    // Mode 0 is the private mode; when the session holds no stored full name,
    // SessionStore.savedLogin is used in its place in the email body.
    String currentUserFullName = preferences.getString ("USER_FULL_NAME_TAG", SessionStore.savedLogin);
    //start and execute the email sender task
    EmailSenderTask emailSenderTask = new EmailSenderTask
               (getActivity (),
                emailField.getText ().toString (),
                "Bienvenue sur MathOBac!",
                "Bienvenue " + fullNameField.getText ().toString () + " dans l'équipe des administrateurs MathOBac !\n" +
                "Le Super Administrateur (" + currentUserFullName + ") vous a créé un compte Administrateur dont voici " +
                "les informations de connexion :\nNuméro de téléphone : +" + countryCodePicker.getFullNumber() +
                "\nMot de passe : " + passwordField.getText ().toString () + "\nAdresse électronique : " +
                emailField.getText ().toString () + ".\n\n\nÀ bientôt.\nL'équipe MathOBac."
    );
    // The name, phone, password and email are read from the fields when the task is built, so the
    // fields must still hold the form values here; a retry rebuilds the same message from them.
    // Setting this fragment as listener routes the outcome to onEmailResult.
    emailSenderTask.setListener (this);
    emailSenderTask.execute ();
  }
  //.................................................
  public static void sendWelcomeEmailAction (CreateAdminFragment fragment) {
    fragment.sendWelcomeEmail ();
  }

 /*******************   IMPLEMENTED ABSTRACT METHODS **************************/
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    //inflate layout
    rootView = inflater.inflate (R.layout.fragment_create_new_admin, container, false);
    //initiate views
    initViews ();
    return rootView;
  }

  /**
   * connected false means the check itself failed, while an empty duplicateAccounts list means
   * neither the phone number nor the email address is already in use.
   */
  @Override
  public void onDuplicateAccountResult (boolean connected, ArrayList<String> duplicateAccounts) {
    //handle the result of the uniqueness check
    AlertDialog.Builder dialog;
    if (connected) {
      //check if the new account is unique
      if (duplicateAccounts.size () == 0) { //the new account is unique
        //add the account
        AddUserTask addUserTask = new AddUserTask (getActivity ());
        //pass current listener to the task
        addUserTask.setListener (this);
        try {
          // Arguments in order: escaped name, phone with a leading plus (code 33 with 612345678
          // typed gives +33612345678), hashed password, email, the literal ADMIN, an empty value,
          // today's date as two-digit day, two-digit month and four-digit year separated by
          // slashes, and another empty value. escapeQuotes runs before hash, so the hash is
          // computed over the escaped text rather than the raw input.
          addUserTask.execute (
              SessionStore.escapeQuotes (fullNameField.getText ().toString ()),
              "+" + countryCodePicker.getFullNumber (),
              SessionStore.hash (SessionStore.escapeQuotes (passwordField.getText ().toString ())),
              emailField.getText ().toString (),
              "ADMIN",
              "",
              new SimpleDateFormat ("dd/MM/yyyy", Locale.FRANCE).format (Calendar.getInstance ().getTime ()),
              ""  
          );
        }
        catch (NoSuchAlgorithmException e) {
          // When the hash algorithm is unavailable the account task never starts; only the stack
          // trace and a log entry record it, and no dialog appears.
          e.printStackTrace ();
          Log.e ("ERR", this.getClass ().getName () + "\n" +
                   e.getClass ().getSimpleName () + " -- " + e.getMessage ());
        }
      } else { //the new account is a duplicate
        dialog = new AlertDialog.Builder (getActivity ());
        dialog.setTitle ("Ce compte existe déjà")
              .setMessage ("Le numéro de téléphone ou l'adresse électronique sont déjà utilisés.")
              .setNegativeButton ("Ok", null)
              .show ();
      }
    } else { //an error occurred
      // The same false flag covers both failures, so internet availability is checked again here
      // only to pick the message.
      if (!SessionStore.isInternetAvailable ()) { //no internet
        dialog = new AlertDialog.Builder (getActivity ());
        dialog.setTitle ("Pas de connexion internet")
              .setMessage ("Merci de vérifier votre connexion internet!")
              .setNegativeButton ("Ok", null)
              .show ();
      } else {
        dialog = new AlertDialog.Builder (getActivity ());
        dialog.setTitle ("Une erreur s'est produite")
              .setMessage ("Désolé, nous n'avons pas pu vérifier l'unicité des informations du nouveau compte. Veuillez réssayer plus tard.")
              .setNegativeButton ("Ok", null)
              .show ();
      }
    }
  }

  /**
   * Builds one of three dialogs and shows it once at the end. On success the dialog can't be
   * cancelled, so its only way out is the Suivant button, which sends the welcome email.
   */
  @Override
  public void onResult (Boolean connected) {
    AlertDialog.Builder dialog;
    if (connected) {
      dialog = new AlertDialog.Builder (getActivity ());
      dialog.setTitle ("Opération réussie")
            .setMessage ("Le compte de l'administrateur " + fullNameField.getText ().toString () +
                " a été créé avec succès. Veuillez cliquer sur Suivant pour lui envoyer un courrier électronique " +
                "contenant les instructions de connexion.")
            .setNegativeButton ("Suivant", new DialogInterface.OnClickListener () {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                CreateAdminFragment.sendWelcomeEmailAction (CreateAdminFragment.this); 
                }
            })
            .setCancelable (false);
    } else {
      // As in the uniqueness check, the failure message depends on a fresh internet check; these
      // dialogs stay cancelable.
      if (!SessionStore.isInternetAvailable ()) { //no internet
        dialog = new AlertDialog.Builder (getActivity ());
        dialog.setTitle ("Pas de connexion internet")
              .setMessage ("Merci de vérifier votre connexion internet!")
              .setNegativeButton ("Ok", null);
      } else {
        dialog = new AlertDialog.Builder (getActivity ());
        dialog.setTitle ("Une erreur s'est produite")
              .setMessage ("Désolé, la création du compte a échoué. Veuillez réssayer plus tard.")
              .setNegativeButton ("Ok", null);
      }
    }
    //show dialog
    dialog.show ();
  }

  /**
   * On success the fields are cleared for the next admin. On failure a non-cancelable dialog
   * forces a choice between retrying, which rebuilds the email from the still-filled fields, and
   * cancelling, which clears them without sending.
   */
  @Override
  public void onEmailResult (Boolean emailSent) {
    AlertDialog.Builder dialog;
    if (emailSent) {
       new AlertDialog.Builder (getActivity ())
           .setTitle ("Opération accomplie")
           .setMessage ("Le courrier a été envoyé avec succès.")
           .setNegativeButton ("Ok", null)
           .show ();
      //reset views
      fullNameField.setText ("");
      // The country code selection is not reset, so the next entry keeps the last country picked.
      phoneField.setText ("");
      confirmPasswordField.setText ("");
      passwordField.setText ("");
      emailField.setText ("");
    } else {
      if (!SessionStore.isInternetAvailable ()) { //no internet
        dialog = new AlertDialog.Builder (getActivity ());
        dialog
            .setTitle ("Pas de connexion internet")
            .setMessage ("Merci de vérifier votre connexion internet!");
      } else {
        dialog = new AlertDialog.Builder (getActivity ());
        dialog
            .setTitle ("Une erreur s'est produite")
            .setMessage ("Désolé, l'envoi du courrier électronique a échoué. Veuillez réssayer plus tard.");
      }
     // Both failure dialogs share these two buttons, which are added only after the title and
     // message are chosen.
     dialog.setPositiveButton ("Réessayer", new DialogInterface.OnClickListener () {
         @Override
         public void onClick (DialogInterface dialog, int which) {
         CreateAdminFragment.sendWelcomeEmailAction (CreateAdminFragment.this);
         }
     })
         .setNegativeButton ("Annuler", new DialogInterface.OnClickListener () {
         @Override
         public void onClick (DialogInterface dialog, int which) {
           //reset views
           fullNameField.setText ("");
           phoneField.setText ("");
           confirmPasswordField.setText ("");
           passwordField.setText ("");
           emailField.setText ("");
         }
     })
         .setCancelable (false)
         .show ();
    }
  }

 /*******************   ClickListeners INNER CLASSES *******************/
 /*........... Back Click ............*/
   public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick (View v) {
        // Popping the back stack returns to the screen shown before this form, saving nothing that
        // was typed.
        getActivity ().getSupportFragmentManager ().popBackStack ();
     }
   }
 /*........... Submit Click listener ..........*/
 public class SubmitClickListener implements View.OnClickListener {
        /**
         * Checks run in a fixed order and stop at the first failure, which marks that field with
         * an error and focuses it; the internet check comes first and shows a dialog instead of a
         * field error.
         */
        @Override
        public void onClick (View v) {
         //present a dialog to inform that there is no internet connection
         if (!SessionStore.isInternetAvailable ()) { //no internet
           new AlertDialog.Builder (getActivity ())
                   .setTitle ("Pas de connexion internet")
                   .setMessage ("Merci de vérifier votre connexion internet!")
                   .setNegativeButton ("Ok", null)
                   .show ();
           return;
           //check the admin name
         } else if (fullNameField.getText ().toString ().isEmpty ()) { //admin full name is not  provided
           fullNameField.setError ("Veuillez saisir le nom complet de l'administrateur");
           fullNameField.requestFocus ();
           return;
           //check the phone number
         } else if (phoneField.getText ().toString ().isEmpty ()) { //no phone number provided
           phoneField.setError ("Veuillez saisir le numéro de téléphone de l'administrateur");
           phoneField.requestFocus ();
           return;
         } else if (!countryCodePicker.isValidFullNumber ()) { //invalid phone number
           phoneField.setError ("Numéro invalide");
           phoneField.requestFocus ();
           return;
           //check the password
         } else if (passwordField.getText ().toString ().isEmpty ()) { //no password provided
           passwordField.setError ("Veuillez saisir un mot de passe");
           passwordField.requestFocus ();
           return;
         } else { //check password strength
           // checkPasswordStrength returns the marker string when the password passes; otherwise
           // it returns a message that is shown unchanged as the field error.
           String passwordIsStrong = SessionStore.checkPasswordStrength (passwordField.getText ().toString ());
           if (!passwordIsStrong.equals ("PASSWORD_IS_STRONG")) { //weak password
             passwordField.setError (passwordIsStrong);
             passwordField.requestFocus ();
             return;
             //password is strong; check the confirmation password
           } else if (confirmPasswordField.getText ().toString ().isEmpty ()) { //confirmation password not provided
             confirmPasswordField.setError ("Veuillez confirmer le mot de passe");
             confirmPasswordField.requestFocus ();
             return;
           } else if (!confirmPasswordField.getText ().toString ().equals (passwordField.getText ().toString ()) ) { //confirmation !=
             confirmPasswordField.setError ("La confirmation n'est pas identique au mot de passe");
             confirmPasswordField.requestFocus ();
             return;
             //password confirmation successful; check the email address
           } else if (emailField.getText ().toString ().isEmpty ()) { //Email address not provided
             emailField.setError ("Veuillez saisir l'adresse électronique de l'administrateur");
             emailField.requestFocus ();
             return;
           } else { //check the email syntax
             // Only the syntax is checked here; whether the address is already used is checked on
             // the server after confirmation.
             if (!SessionStore.isValidEmail (emailField.getText ().toString ())) { //invalid email syntax
               emailField.setError ("Syntaxe incorrecte");
               emailField.requestFocus ();
               return;
             }
           }
         }
         //Every thing is fine; create a new admin account
         //Firstly get a user confirmation
         new AlertDialog.Builder (getActivity ())
             .setTitle ("Demande de confirmation")
             .setMessage ("Êtes-vous sûr de vouloir créer cet administrateur ?\n" +
                 "Nom : " + fullNameField.getText ().toString () + "\n" +
                 "Tel : +" + countryCodePicker.getFullNumber () + "\n" +
                 "Mot de passe : " + passwordField.getText ().toString () + "\n" +
                 "Email : " + emailField.getText ().toString ()
             )
             .setPositiveButton ("Oui", new DialogInterface.OnClickListener () {
                 // Phone and email are reread when Yes is pressed, and the phone gets the same
                 // leading plus that AddUserTask receives later, so both tasks see the same
                 // number.
                 @Override
                 public void onClick (DialogInterface dialog, int which) {
                 //check the uniqueness of the new account (the user could update the views after the pop up)
                 DuplicateAccountCheckTask checkTask = new DuplicateAccountCheckTask (getActivity ());
                 // The outcome comes back to this fragment in onDuplicateAccountResult.
                 checkTask.setListener (CreateAdminFragment.this);
                 checkTask.execute (
                            "+" + countryCodePicker.getFullNumber (),
                            emailField.getText ().toString ()
                 );
                 }
             })
             .setNegativeButton ("Non", null)
             .show ();
        }
 }
}
