/*
 * Drives a paid module's sign-up form through Screen. signUpScreen walks from a fresh start to the
 * account creation form, and create taps the create button and checks the text that follows. The
 * first test fills every field, confirms the phone number with the SMS code the backend sends,
 * tries a short code and a wrong code first, then logs in with the new account. The second test
 * shows the form's checks one at a time, then shows an account refused as already used and the
 * create call made while the backend is stopped.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Screen;
import support.TestApp;
import support.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * TestApp.start resets the backend and the Screen memory first, so every test here begins from
     * the seed accounts on the main menu.
     */
    private static Screen signUpScreen() {
        Screen screen = TestApp.start();
        screen.tap("M\u00e9thodes et astuces");
        screen.tap("Acc\u00e9der au module");
        screen.tap("Cr\u00e9ez-en un");
        return screen;
    }

    /** Taps «Créer le compte» and checks the message it shows. */
    private static void create(Screen screen, String message) {
        screen.tap("Cr\u00e9er le compte");
        // The whole screen text is the assertion message, so a failed check shows what was
        // actually on screen.
        assertTrue(screen.text(), screen.text().contains(message));
    }

    @Test
    public void anSmsCodeCreatesTheAccountWhichThenLogsIn() {
        Screen screen = signUpScreen();
        screen.type("full_name_create_account", "Awa Ba");
        screen.type("phone_number_edt", "36000009");
        screen.type("password_create_account", "Secret2024");
        screen.type("confirm_password", "Secret2024");
        screen.type("email_create_account", "awa@app.example");
        screen.check("prof");
        screen.check("checkbox_accept");
        // The confirmation dialog shows the typed 36000009 with the prefix added, as +22236000009,
        // the same form the SMS line below is matched on.
        create(screen, "---- dialog\nDemande de confirmation\nPour nous assurer que le num\u00e9ro +22236000009");
        screen.sms();
        screen.tap("Ok");
        // With (?s) the dot also crosses newlines, so only the six digits after this number's line
        // are kept: "...SMS to +22236000009: 482913\n..." gives "482913"; with no such line
        // replaceAll returns the whole text and the later checks fail.
        String code = screen.sms().replaceAll("(?s).*SMS to \\+22236000009: (\\d{6}).*", "$1");

        // Five digits are refused for their length before they are compared with the sent code.
        screen.type("phone_verify_code", "12345");
        screen.tap("Valider");
        assertTrue(screen.text(), screen.text().contains("! Le code doit \u00eatre constitu\u00e9 de 6 chiffres"));
        // A well-formed but wrong code: 000000, or 111111 when 000000 happens to be the real one,
        // so this attempt can never match by chance.
        screen.type("phone_verify_code", code.equals("000000") ? "111111" : "000000");
        screen.tap("Valider");
        assertTrue(screen.text(), screen.text().contains("! Code incorrect"));
        screen.type("phone_verify_code", code);
        screen.tap("Valider");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nCompte cr\u00e9\u00e9"));
        screen.tap("Ok");
        // Only the password is typed, so this step relies on the login form already holding the
        // new account's login after Ok.
        screen.type("password", "Secret2024");
        screen.tap("Se connecter");
        assertTrue(screen.text(), screen.text().contains("Bienvenue Awa Ba !"));
    }

    @Test
    public void checksRunInOrderAndAUsedPhoneOrEmailIsRefused() {
        Screen screen = signUpScreen();
        // Each create call expects the next message in order: name, phone, phone format, password,
        // confirmation, match, email, email syntax, category, terms; changing the order of the
        // form's checks breaks this sequence.
        create(screen, "[full_name_create_account: (Nom complet)] ! Veuillez saisir votre nom complet");
        screen.type("full_name_create_account", "Awa Ba");
        create(screen, "[phone_number_edt: (Num\u00e9ro de t\u00e9l\u00e9phone)] ! Veuillez saisir votre num\u00e9ro de t\u00e9l\u00e9phone");
        screen.type("phone_number_edt", "3600");
        create(screen, "[phone_number_edt: 3600] ! Num\u00e9ro invalide");
        screen.type("phone_number_edt", "36000003");
        create(screen, "! Veuillez saisir un mot de passe");
        screen.type("password_create_account", "Secret2024");
        create(screen, "! Veuillez confirmer le mot de passe");
        screen.type("confirm_password", "Secret2042");
        create(screen, "! La confirmation n'est pas identique au mot de passe");
        screen.type("confirm_password", "Secret2024");
        create(screen, "! Veuillez saisir votre adresse \u00e9lectronique");
        screen.type("email_create_account", "awa@app");
        create(screen, "[email_create_account: awa@app] ! Syntaxe incorrecte");
        screen.type("email_create_account", "awa@app.example");
        create(screen, "Veuillez s\u00e9lectionner une cat\u00e9gorie");
        screen.check("eleve");
        create(screen, "Veuillez accepter les conditions d'utilisation");
        screen.check("checkbox_accept");
        create(screen, "---- dialog\nCe compte existe d\u00e9j\u00e0");
        screen.tap("OK");
        // A free phone with a seed account's email is refused too, so the email alone is checked.
        screen.type("phone_number_edt", "36000009");
        screen.type("email_create_account", "eleve@app.example");
        create(screen, "---- dialog\nCe compte existe d\u00e9j\u00e0");
        screen.tap("OK");

        // The server is shared by the whole JVM, so finally restarts it even when the assertion
        // fails, and later tests still find it running.
        TestBackend.stop();
        try {
            create(screen, "---- dialog\nPas de connexion internet");
        } finally {
            TestBackend.start();
        }
    }
}
