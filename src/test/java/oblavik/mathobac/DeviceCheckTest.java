/*
 * Shows a cash request tied to one device blocking login from another device. The login is refused
 * with an offer to move the subscription. The move request is then sent, and a further login from
 * that device reports it as under examination. A third device id then reaches the welcome screen.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Screen;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class DeviceCheckTest {

    /**
     * Types only the password and submits. The login field keeps whatever value the screen already
     * holds.
     */
    private static void login(Screen screen) {
        screen.type("password", "Eleve2024");
        screen.tap("Se connecter");
    }

    @Test
    public void aWaitingUserOnAnotherDeviceAsksToMoveTheSubscription() {
        // A cash request from this device puts the module in WAITING, tied to this device.
        Screen screen = TestApp.login(TestApp.start(), "eleve@app.example", "Eleve2024", false);
        screen.tap("M\u00e9thodes et astuces");
        screen.tap("Acc\u00e9der au module");
        screen.tap("D\u00e9couvrir");
        screen.check("cash_payment");
        screen.check("only_this_one");
        screen.tap("Continuer");
        screen.tap("Acheter");
        screen.tap("Oui");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nOp\u00e9ration r\u00e9ussie"));
        screen.tap("Continuer");
        screen.tap("Annuler");
        screen.menu();
        screen.tap("Accueil");
        screen.check("logout");
        screen.tap("Oui");

        // From here the app reports a different device id, so the login is checked against the
        // device tied to the request.
        screen.device("0123456789abcdef");
        login(screen);
        assertTrue(screen.text(), screen.text().contains("---- dialog\nAppareil non autoris\u00e9"));
        screen.tap("Mettre \u00e0 jour");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nOp\u00e9ration r\u00e9ussie\nVotre demande d'association"));
        screen.tap("Ok");
        // Once the move request has been sent, the same device gets the «Examination en cours»
        // dialog instead of the refusal.
        login(screen);
        assertTrue(screen.text(), screen.text().contains("---- dialog\nExamination en cours"));
        screen.tap("Ok");

        // With this device id the login goes through to the welcome text.
        screen.device("5f3a9c0e7b21d846");
        login(screen);
        assertTrue(screen.text(), screen.text().contains("Bienvenue \u00c9lodie Martin !"));
    }
}
