/*
 * Resets a password from the link under the login form, reached by opening the paid module as a
 * visitor. A confirmed reset for a known address mails a new password that then logs in. Bad
 * addresses are refused, either before confirmation or, when the address is unknown, after it.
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
public class PasswordResetTest {

    /**
     * The login typed before following the link sets the address field: an e-mail is carried over,
     * while a phone number leaves the field empty.
     */
    private static Screen resetScreen(String login) {
        Screen screen = TestApp.start();
        screen.tap("M\u00e9thodes et astuces");
        screen.tap("Acc\u00e9der au module");
        screen.type("login", login);
        screen.tap("Mot de passe oubli\u00e9 ?");
        return screen;
    }

    private static void reset(Screen screen, String message) {
        screen.tap("R\u00e9initialiser le mot de passe");
        assertTrue(screen.text(), screen.text().contains(message));
    }

    @Test
    public void theMailedNewPasswordLogsIn() {
        Screen screen = resetScreen("eleve@app.example");
        reset(screen, "[email_reset_password: eleve@app.example]\nR\u00e9initialiser le mot de passe\n---- dialog\nDemande de confirmation");
        screen.tap("Oui");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nR\u00e9initialisation effectu\u00e9e avec succ\u00e8s"));
        // The new password is taken from TestBackend's outbox: the regex keeps the word after «est
        // désormais» in the mail sent to this address.
        String password = TestBackend.outbox().replaceAll("(?s).*To: eleve@app.example\n.*est d\u00e9sormais (\\w+)\\..*", "$1");
        screen.tap("Ok");
        screen.type("password", password);
        screen.tap("Se connecter");
        assertTrue(screen.text(), screen.text().contains("Bienvenue \u00c9lodie Martin !"));
    }

    @Test
    public void emptyMalformedAndUnknownAddressesAreRefused() {
        Screen screen = resetScreen("+22236000003");
        // The checks run in order: empty field, then address syntax, and only after confirmation
        // whether the server knows the address.
        reset(screen, "[email_reset_password: (Adresse e-mail)] ! Veuillez siaisr votre adresse \u00e9lectronique");
        screen.type("email_reset_password", "eleve@app");
        reset(screen, "[email_reset_password: eleve@app] ! Syntaxe incorrecte");
        screen.type("email_reset_password", "nouveau@app.example");
        reset(screen, "---- dialog\nDemande de confirmation");
        screen.tap("Oui");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nAdresse inexistante"));
        screen.tap("Oui");
        // Accepting the offer opens account creation with the unknown address filled in.
        assertTrue(screen.text(), screen.text().contains("Cr\u00e9er un compte") && screen.text().contains("[email_create_account: nouveau@app.example]"));
    }
}
