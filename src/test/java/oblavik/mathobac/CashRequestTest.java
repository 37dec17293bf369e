/*
 * Checks the cash order from the order screen that PaymentRoutingTest.order reaches. A first try
 * with the backend stopped must fail. The confirmed request must then open the map, be recorded as
 * WAITING, and appear in the administrator's list of pending subscriptions.
 */
package oblavik.mathobac;

import static oblavik.mathobac.PaymentRoutingTest.order;
import static oblavik.mathobac.PaymentRoutingTest.shown;
import static oblavik.mathobac.PaymentRoutingTest.states;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Screen;
import support.TestApp;
import support.TestBackend;

/** A cash request is recorded as waiting and reaches the administrators. */
@RunWith(RobolectricTestRunner.class)
public class CashRequestTest {
    @Test
    public void aCashRequestWaitsInTheAdministratorsList() {
        Screen screen = order("cash_payment");

        // With the backend stopped, the purchase reports no connection. Only the second try, after
        // the restart, leads to the single WAITING state checked below.
        TestBackend.stop();
        screen.tap("Acheter");
        screen.tap("Oui");
        assertTrue(screen.text(), screen.text().contains("Pas de connexion internet"));
        screen.tap("Ok");
        TestBackend.start();

        screen.tap("Acheter");
        assertTrue(screen.text(), screen.text().contains("Demande de confirmation"));
        screen.tap("Oui");
        assertTrue(screen.text(), screen.text().contains("Opération réussie"));
        screen.tap("Continuer");
        assertTrue(shown(screen, "MAP_FRAGMENT_TAG"));
        screen.tap("Annuler");
        // One successful request gives a single WAITING state.
        assertEquals("/WAITING", states(screen));

        screen.menu();
        screen.tap("Accueil");
        screen.check("logout");
        screen.tap("Oui");
        TestApp.login(screen, "admin@app.example", "Admin2024", false);
        screen.menu();
        screen.tap("Administration");
        screen.tap("Abonnements en attente");
        assertTrue(screen.text(), screen.text().contains("eleve@app.example\nMéthodes et astuces : 300MRU"));
    }
}
