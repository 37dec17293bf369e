/*
 * Runs the account screen end to end: logging in, opening «Mon compte» from the drawer, and
 * changing name, password, phone number and email against the test backend. Screen drives the UI
 * by field ids and visible labels. Its text() dump marks dialogs with "---- dialog" and field
 * errors with "! ", which the assertions search for. A change edits a field, presses Done,
 * confirms with «Oui», then takes the current password and «Continuer». Phone and email changes
 * then ask for six-digit codes sent by SMS or mail.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.EmailUpdateTask;
import app.account.SessionStore;
import host.Screen;
import support.TestApp;
import support.TestBackend;
import support.Ui;

/** The account screen (drawer's «Mon compte») after a login, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {
    /**
     * Id of the current-password field in the confirmation dialog that each change asks for.
     */
    private static final String PASSWORD_FIELD = "password_from_dialog_altert_confirmation";

    /**
     * Every test logs in with the same password, Eleve2024; stayLoggedIn picks the kind of session
     * the account screen runs under.
     */
    private static Screen openAccount(String login, boolean stayLoggedIn) {
        Screen screen = TestApp.login(TestApp.start(), login, "Eleve2024", stayLoggedIn);
        screen.menu();
        screen.tap("Mon compte");
        return screen;
    }

    /** Done on the field, «Oui» to the confirmation, then the current password. */
    static void change(Screen screen, String field, String value) {
        screen.type(field, value);
        screen.done(field);
        screen.tap("Oui");
        screen.type(PASSWORD_FIELD, "Eleve2024");
        screen.tap("Continuer");
    }

    /** Logs out from the main menu, which then shows the login screen, and logs in again. */
    static void relogin(Screen screen, String login, String password, boolean stayLoggedIn) {
        screen.menu();
        screen.tap("Accueil");
        screen.check("logout");
        screen.tap("Oui");
        // The box is ticked only for stay-logged-in sessions; otherwise it is left as the login
        // screen shows it.
        if (stayLoggedIn) {
            screen.check("checkbox_stay_logged_in");
        }
        screen.type("login", login);
        screen.type("password", password);
        screen.tap("Se connecter");
    }

    /** The last mail of the outbox: its address and its code. */
    private static String[] lastMail() {
        String outbox = TestBackend.outbox();
        // Only the text after the last "To: " is searched, so earlier mails cannot match; (?s)
        // lets .* cross lines between the address and the code after "suivant : ".
        Matcher m = Pattern.compile("(?s)To: (\\S+).*suivant : (\\d{6})").matcher(outbox.substring(outbox.lastIndexOf("To: ")));
        // The outbox is the failure message, so a mismatch shows what was actually sent.
        assertTrue(outbox, m.find());
        return new String[] {m.group(1), m.group(2)};
    }

    /**
     * A login already used by another account is refused with a dialog as soon as Done is pressed,
     * before any confirmation or password.
     */
    private static void refusedAsUsed(Screen screen, String field, String value) {
        screen.type(field, value);
        screen.done(field);
        assertTrue(screen.text(), screen.text().contains("---- dialog\nCet identifiant existe d\u00e9j\u00e0"));
        screen.tap("Ok");
    }

    private static void wrongThenRightCode(Screen screen, String code) {
        // Picks a code sure to differ from the real one: 000001 when the real code is 000000,
        // otherwise 000000.
        screen.type("otp_code_field", code.equals("000000") ? "000001" : "000000");
        screen.tap("Valider");
        assertTrue(screen.text().contains("! Code incorrect"));
        screen.type("otp_code_field", code);
        screen.tap("Valider");
    }

    /** After a successful change of login: the session's account item still finds the account; the next login takes the new one. */
    private static void loginChanged(Screen screen, String newLogin) {
        assertTrue(screen.text(), screen.text().contains("---- dialog\nModification r\u00e9ussie"));
        screen.tap("Ok");
        screen.menu();
        screen.tap("Mon compte");
        assertFalse(screen.text(), screen.text().contains("---- dialog"));
        relogin(screen, newLogin, "Eleve2024", false);
        assertTrue(screen.text(), screen.text().contains("Bienvenue \u00c9lodie Martin !"));
    }

    @Test
    public void accountScreenShowsTheUserElseTellsWhy() {
        Screen screen = openAccount("eleve@app.example", false);
        String shown = screen.text();
        assertTrue(shown, shown.contains("[updated_full_name: \u00c9lodie Martin]")
                && shown.contains("[updated_phone_number: 36000003]") && shown.contains("[updated_email: eleve@app.example]"));

        // A one-slot array lets the lambda store the outcome; it stays null until the task
        // reports.
        Boolean[] moved = {null};
        // Moving the email outside the screen leaves the session's login naming no account, so
        // reopening the screen shows «Compte inexistant».
        EmailUpdateTask elsewhere = new EmailUpdateTask(screen.activity);
        elsewhere.setListener(ok -> moved[0] = ok);
        elsewhere.execute("eleve@app.example", "ailleurs@app.example");
        Ui.waitFor(() -> moved[0] != null);
        screen.menu();
        screen.tap("Mon compte");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nCompte inexistant"));
        screen.tap("Ok");

        // With the backend down, opening the screen reports no connection; restarting it in
        // finally keeps later tests working.
        TestBackend.stop();
        try {
            screen.menu();
            screen.tap("Mon compte");
            assertTrue(screen.text(), screen.text().contains("---- dialog\nPas de connexion internet"));
        } finally {
            TestBackend.start();
        }
    }

    @Test
    public void newNameIsGreetedInBothKindsOfSession() {
        Screen screen = openAccount("eleve@app.example", false);
        // Blanking the saved phone value damages the session data, so the name change is refused
        // with that message; the value is put back afterwards.
        String hash = SessionStore.savedPhone;
        SessionStore.savedPhone = "";
        change(screen, "updated_full_name", "Elodie Durand");
        assertTrue(screen.text(), screen.text().contains("les donn\u00e9es de session sont endommag\u00e9es"));
        screen.tap("Ok");
        SessionStore.savedPhone = hash;

        // The first name is set in the current session, and the second after logging in again with
        // stay logged in ticked, so both session kinds are covered.
        for (String name : new String[] {"Elodie Durand", "Elodie Morel"}) {
            if (name.endsWith("Morel")) {
                relogin(screen, "eleve@app.example", "Eleve2024", true);
                screen.menu();
                screen.tap("Mon compte");
            }
            screen.type("updated_full_name", name);
            screen.done("updated_full_name");
            screen.tap("Oui");
            // Continuing with no password shows a field error and keeps the dialog open; a wrong
            // password follows, then the right one.
            screen.tap("Continuer");
            assertTrue(screen.text().contains("! Veuillez saisir votre mot de passe!"));
            screen.type(PASSWORD_FIELD, "Eleve2023");
            screen.tap("Continuer");
            assertTrue(screen.text().contains("! Mot de passe incorrect!"));
            screen.type(PASSWORD_FIELD, "Eleve2024");
            screen.tap("Continuer");
            assertTrue(screen.text(), screen.text().contains("---- dialog\nModification r\u00e9ussie"));
            screen.tap("Ok");
            screen.menu();
            screen.tap("Accueil");
            assertTrue(screen.text(), screen.text().contains("Bienvenue " + name + " !"));
        }
    }

    @Test
    public void newPasswordIsTheOnlyOneTheNextLoginTakes() {
        // Starting from a stay-logged-in session, the change must still decide which password the
        // next login accepts.
        Screen screen = openAccount("eleve@app.example", true);
        screen.type("updated_password", "Nouveau2024");
        screen.done("updated_password");
        screen.tap("Oui");
        screen.type(PASSWORD_FIELD, "Eleve2024");
        screen.tap("Continuer");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nModification r\u00e9ussie"));
        screen.tap("Ok");

        // The old password is refused with a dialog, then the new one is accepted on the same
        // login screen.
        relogin(screen, "eleve@app.example", "Eleve2024", false);
        assertTrue(screen.text(), screen.text().contains("---- dialog\nMot de passe incorrect"));
        screen.tap("Ok");
        screen.type("password", "Nouveau2024");
        screen.tap("Se connecter");
        assertTrue(screen.text(), screen.text().contains("Bienvenue \u00c9lodie Martin !"));
    }

    @Test
    public void newPhoneNumberNeedsItsSmsCodeAndBecomesTheLogin() {
        // Logs in with the prefixed number +22236000003, while the account screen shows and takes
        // the local number without the prefix.
        Screen screen = openAccount("+22236000003", false);
        refusedAsUsed(screen, "updated_phone_number", "36000002");

        screen.sms();
        change(screen, "updated_phone_number", "36000099");
        // The code is read from the SMS sent to the new number with the prefix added.
        Matcher sms = Pattern.compile("SMS to \\+22236000099: (\\d{6})").matcher(screen.sms());
        assertTrue(sms.find());
        // A five-digit code is refused for its length before it is compared with the sent code.
        screen.type("otp_code_field", "12345");
        screen.tap("Valider");
        assertTrue(screen.text().contains("! Le code doit \u00eatre constitu\u00e9 de 6 chiffres"));
        wrongThenRightCode(screen, sms.group(1));
        loginChanged(screen, "+22236000099");
    }

    @Test
    public void newEmailNeedsACodeFromEachAddressAndBecomesTheLogin() {
        Screen screen = openAccount("eleve@app.example", false);
        refusedAsUsed(screen, "updated_email", "admin@app.example");

        // The first pass cancels at the new address's code, so the login stays the old one and the
        // second pass again mails the old address first. The second pass completes the change.
        for (boolean cancel : new boolean[] {true, false}) {
            change(screen, "updated_email", "eleve2@app.example");
            String[] mail = lastMail();
            assertEquals("eleve@app.example", mail[0]);
            assertTrue(screen.text(), screen.text().contains("votre adresse (eleve@app.example)"));
            wrongThenRightCode(screen, mail[1]);
            mail = lastMail();
            assertEquals("eleve2@app.example", mail[0]);
            if (cancel) {
                screen.tap("Annuler");
            } else {
                screen.type("otp_code_field", mail[1]);
                screen.tap("Valider");
            }
        }
        loginChanged(screen, "eleve2@app.example");
    }
}
