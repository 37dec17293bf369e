/*
 * Follows the cash agents' map, shown for a waiting cash request, as the device location changes.
 * PaymentRoutingTest.record puts the module in WAITING before login. «Détails» then passes a GPS
 * permission dialog and opens the map, and screen.location sets each position. The test checks the
 * nearest agent, the markers and route, the refusal far from all agents, and the retry after a
 * failed fix.
 */
package oblavik.mathobac;

import static oblavik.mathobac.PaymentRoutingTest.open;
import static oblavik.mathobac.PaymentRoutingTest.record;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Screen;
import support.TestApp;
import support.Ui;

/** The cash agents on the map, the nearest one and the route to it. */
@RunWith(RobolectricTestRunner.class)
public class CashAgentsMapTest {
    @Test
    public void theNearestAgentAndTheRouteFollowTheDevicesLocation() {
        Screen screen = TestApp.start();
        record(screen, PaymentRoutingTest.METHODS, "METHODS_AND_TIPS_PAYMENT_TAG", "WAITING", "");
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);

        open(screen, "Méthodes et astuces");
        screen.tap("Détails");
        assertTrue(screen.text(), screen.text().contains("Demande d'autorisation GPS"));
        screen.tap("Accéder");
        screen.location(18.09, -15.97);
        // The nearest agent appears only once the map has been worked out, hence the wait. The map
        // then renders as text listing every marker, the device's own position and the route line.
        Ui.waitFor(() -> screen.text().contains("Agent de Carrefour\n+222 20 00 00 03\n"));
        assertTrue(screen.text(), screen.text().contains("(map; marker Agent de Tevragh Zeina (18.104807,-15.978109); "
                + "marker Agent d'Arafat (18.05017,-15.97012); marker Agent de Carrefour (18.07542,-15.96665); "
                + "marker (18.09,-15.97); line of 5 points)"));

        // Latitude 18.5 lies about 0.395 degrees, roughly 44 km, north of the northernmost agent
        // at 18.104807, which is past the 40 km limit.
        screen.location(18.5, -15.97);
        openMap(screen);
        Ui.waitFor(() -> screen.text().contains("supérieure à 40 kilomètres des agents MathOBac. L'option de paiement en cash ne vous est pas disponible."));

        LocationManager manager = (LocationManager) screen.activity.getSystemService(Context.LOCATION_SERVICE);
        // With no last known GPS location, the next map opening cannot place the device.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        openMap(screen);
        assertTrue(screen.text(), screen.text().contains("Localisation échouée"));
        // A position is set before «Réessayer», so the retry finds the nearest agent. At 18.06
        // that is the one at 18.05017.
        screen.location(18.06, -15.97);
        screen.tap("Réessayer");
        Ui.waitFor(() -> screen.text().contains("Agent d'Arafat\n+222 20 00 00 02\n"));
    }

    /** Leaves the map and opens it again from the waiting request's dialog. */
    private static void openMap(Screen screen) {
        screen.back();
        screen.tap("Accéder au module");
        screen.tap("Détails");
    }
}
