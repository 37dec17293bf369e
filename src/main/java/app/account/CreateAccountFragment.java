/*
 * Builds the sign-up form, optionally prefilled from phone, password and email arguments, and
 * checks it locally before asking a DuplicateAccountCheckTask whether the phone number or email is
 * already used. The create button's listener runs the checks in a fixed order and stops at the
 * first failure. When all checks pass, it starts the task with this fragment as its listener. The
 * answer arrives in onDuplicateAccountResult, which either reports a conflict or, once the user
 * confirms, passes every entered value to PhoneVerifyFragment. The chosen account type is kept in
 * a field that the radio group updates and that both validation and the verification arguments
 * read.
 */
package app.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hbb20.CountryCodePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import oblavik.mathobac.R;

// Fragment for creating a new account.
public class CreateAccountFragment extends Fragment implements
    DuplicateAccountListener {

    public View rootView;
    public EditText fullNameEdit;
    public CountryCodePicker countryCodePicker;
    public EditText phoneEdit;
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;
    public EditText emailEdit;
    public TextView alertText;
    public Button backButton;
    public Button createButton;
    public CheckBox acceptCheckBox;
    public RadioGroup accountTypeGroup;
    /**
     * Stays empty until a radio button is checked; the create listener treats an empty value as no
     * category chosen.
     */
    public String accountType = "";
    /**
     * Kept in a field so the running check stays reachable from the fragment after the click
     * handler returns.
     */
    public DuplicateAccountCheckTask registerTask;

    public CreateAccountFragment() {

    }

    /**
     * Finds and wires every widget, so it must run before any listener fires, since the listeners
     * read these fields. Each prefill reads getArguments(), so arguments must have been set on the
     * fragment.
     */
    private void initViews(View view) {
        fullNameEdit = view.findViewById(R.id.full_name_create_account);
        countryCodePicker = view.findViewById(R.id.ccp);
        countryCodePicker.setNumberAutoFormattingEnabled(true);
        phoneEdit = view.findViewById(R.id.phone_number_edt);
        // Linking the phone field lets the picker combine the selected country code with the typed
        // digits, which isValidFullNumber and getFullNumber rely on later.
        countryCodePicker.registerCarrierNumberEditText(phoneEdit);
        // A returning user's full number sets both the country code and the local digits in one
        // call.
        if(getArguments().getString("USER_PHONE_NUMBER_TAG") != null) {
            countryCodePicker.setFullNumber(getArguments().getString(
                "USER_PHONE_NUMBER_TAG"));
        }
        passwordEdit = view.findViewById(R.id.password_create_account);
        confirmPasswordEdit = view.findViewById(R.id.confirm_password);
        // The same stored password fills both fields, so the confirmation check passes without
        // retyping.
        if(getArguments().getString("USER_PASSWORD_TAG") != null) {
            passwordEdit.setText(getArguments().getString("USER_PASSWORD_TAG"));
            confirmPasswordEdit.setText(getArguments().getString("USER_PASSWORD_TAG"));
        }
        emailEdit = view.findViewById(R.id.email_create_account);
        if(getArguments().getString("USER_EMAIL_TAG") != null) {
            emailEdit.setText(getArguments().getString("USER_EMAIL_TAG"));
        }
        alertText = view.findViewById(R.id.alert);
        alertText.setVisibility(View.GONE); // Hidden at the beginning.
        acceptCheckBox = view.findViewById(R.id.checkbox_accept);
        backButton = view.findViewById(R.id.back_from_create_new_account_fragment);
        backButton.setOnClickListener(new BackButtonListener());
        createButton = view.findViewById(R.id.create_account_btn);
        createButton.setOnClickListener(new CreateButtonListener());
        TextView termsText = view.findViewById(R.id.terms_of_use_text);
        // Only the "Conditions d'utilisation" part becomes a link, and the span offsets count
        // characters of this exact text.
        SpannableString termsString = new SpannableString("J'accepte les Conditions d'utilisation");
        // Start 14 is the length of "J'accepte les ", and end 38 is 14 plus the 24 characters of
        // "Conditions d'utilisation", which is the whole string; changing the text means
        // recomputing both offsets.
        termsString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Opens the terms PDF named by SessionStore in place of this form, added to
                    // the back stack so Back returns to the filled form.
                    Fragment newOfflinePdfReaderFragment = new OfflinePdfReaderFragment();
                    Bundle args = new Bundle();
                    args.putString("FILE_NAME_TAG", SessionStore.termsPdfName);
                    args.putString("PDF_PASSWORD_TAG", "<PDF_PASSWORD>");
                    newOfflinePdfReaderFragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, newOfflinePdfReaderFragment, "pdfReaderFragment");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
            , 14, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "Conditions d'utilisation" part
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(termsString);
        accountTypeGroup = view.findViewById(R.id.group_radio_new_account);
        accountTypeGroup
            .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioId) {
                        // Maps each radio id to the label later sent as TYPE_TAG; any other id,
                        // including -1 when the check is cleared, resets the type to empty.
                        switch(checkedRadioId){
                            case R.id.eleve:
                                accountType = "Élève";
                                break;
                            case R.id.prof:
                                accountType = "Prof";
                                break;
                            case R.id.autre:
                                accountType = "Autre";
                                break;
                            default:
                                accountType = "";
                        }
                    }
                }
        );
    }

    /**
     * Reverts the latest back-stack transaction, so it returns to the previous screen only if this
     * fragment was added with addToBackStack.
     */
    public class BackButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Return to the previous screen.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        
    }

    public class CreateButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Hides any earlier alert only when the box is ticked; otherwise the previous alert
            // stays shown until a later check replaces it.
            if(acceptCheckBox.isChecked()) { // Make invisible.
                alertText.setVisibility(View.GONE);
            }
            // Connectivity is checked before any field, so an offline user gets one dialog instead
            // of field errors. The order of this else-if chain decides which single error appears:
            // an empty name together with a bad email shows only the name error.
            if(!SessionStore.isInternetAvailable()) {
                new AlertDialog.Builder(getActivity())
                    .setTitle("Pas de connexion internet")
                    .setMessage("Merci de vérifier votre connexion internet!")
                    .setPositiveButton(android.R.string.yes, null).show();
                return;
            }
            else if(fullNameEdit.getText().toString().isEmpty()) {
                fullNameEdit.setError("Veuillez saisir votre nom complet");
                fullNameEdit.requestFocus();
                return;
            }
            else if(phoneEdit.getText().toString().isEmpty()) {
                phoneEdit.setError("Veuillez saisir votre numéro de téléphone");
                phoneEdit.requestFocus();
                return;
            }
            else if(!countryCodePicker.isValidFullNumber()) {
                phoneEdit.setError("Numéro invalide");
                phoneEdit.requestFocus();
                return;
            }
            else if(passwordEdit.getText().toString().isEmpty()) {
                passwordEdit.setError("Veuillez saisir un mot de passe");
                passwordEdit.requestFocus();
                return;
            }
            else if(confirmPasswordEdit.getText().toString().isEmpty()) {
                confirmPasswordEdit.setError("Veuillez confirmer le mot de passe");
                confirmPasswordEdit.requestFocus();
                return;
            }
            else if(!confirmPasswordEdit.getText().toString()
                .equals(passwordEdit.getText().toString())) {
                confirmPasswordEdit.setError("La confirmation n'est pas identique au mot de passe");
                confirmPasswordEdit.requestFocus();
                return;
            }
            else if(emailEdit.getText().toString().isEmpty()) {
                emailEdit.setError("Veuillez saisir votre adresse électronique");
                emailEdit.requestFocus();
                return;
            }
            else if(!SessionStore.isValidEmail(emailEdit.getText().toString())) {
                emailEdit.setError("Syntaxe incorrecte");
                emailEdit.requestFocus();
                return;
            }
            else if(accountType.isEmpty()) {
                alertText.setText("Veuillez sélectionner une catégorie: Élève, Prof ou Autre.");
                alertText.setVisibility(View.VISIBLE);
                return;
            }
            else if(!acceptCheckBox.isChecked()) {
                alertText.setText("Veuillez accepter les conditions d'utilisation pour pouvoir créer un compte.");
                alertText.setVisibility(View.VISIBLE);
                return;
            }
            // A new task is created on each click, since an AsyncTask instance can be executed
            // only once.
            registerTask = new DuplicateAccountCheckTask(getActivity());
            registerTask.setListener(CreateAccountFragment.this);
            // Adding the '+' char to the number String yields a String. The task receives the
            // number first and the email second.
            String[] args = {
                '+' + countryCodePicker.getFullNumber(),
                emailEdit.getText().toString()};
            registerTask.execute(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_new_account, container, false);
        initViews(rootView);
        return rootView;
    }
    
    @Override
    public void onDuplicateAccountResult(boolean succeeded, ArrayList<String> results) {
        if(succeeded) {
            AlertDialog.Builder alertSmsSent;
            // Any non-empty list, whatever it holds, is treated as an existing account.
            if (results.size() == 0) {
                alertSmsSent = new AlertDialog.Builder(getActivity())
                    .setTitle("Demande de confirmation")
                    .setMessage("Pour nous assurer que le numéro +"
                        + countryCodePicker.getFullNumber()
                        + " est bien le vôtre, nous allons vous envoyer un SMS contenant un code de validation.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Values are read from the widgets when Ok is tapped, not when the
                                // check was started.
                                Bundle args = new Bundle();
                                args.putString("USER_FULL_NAME_TAG", fullNameEdit.getText().toString());
                                args.putString("USER_PHONE_NUMBER_TAG", "+" + countryCodePicker.getFullNumber());
                                args.putString("USER_PASSWORD_TAG", passwordEdit.getText().toString());
                                args.putString("USER_EMAIL_TAG", emailEdit.getText().toString());
                                // The creation date has a two-digit day and month and a four-digit
                                // year separated by slashes, formatted in the French locale.
                                String creationDate = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(Calendar.getInstance().getTime());
                                args.putString("CREATION_DATE_TAG", creationDate);
                                // A Locale built from only a region code turns the picker's ISO
                                // country code into its French display name, for example "DE"
                                // gives "Allemagne".
                                Locale country = new Locale("", countryCodePicker.getSelectedCountryNameCode());
                                String countryName = country.getDisplayCountry(Locale.FRANCE);
                                args.putString("COUNTRY_TAG", countryName);
                                args.putString("TYPE_TAG", accountType);
                                Fragment newPhoneVerifyFragment = new PhoneVerifyFragment();
                                newPhoneVerifyFragment.setArguments(args);
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container, newPhoneVerifyFragment, "verifyPhoneNumberFragment");
                                // Added to the back stack so leaving verification shows this form
                                // again.
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                        }
                }).setNegativeButton("Annuler", null);
            }
            else {
                alertSmsSent = new AlertDialog.Builder(getActivity())
                    .setTitle("Ce compte existe déjà")
                    .setMessage("Le numéro de téléphone ou l'adresse électronique sont déjà utilisés.")
                    .setPositiveButton(android.R.string.yes, null);
            }
            // One show call serves both branches, since each branch only builds the dialog.
            alertSmsSent.show();
        }
        else {
            SessionStore.showConnectionError(getActivity());
        }
    }
    
}
