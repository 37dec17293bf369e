/*
 * Walks the order form behind «Découvrir» for «Tests d'évaluation» as the seed USER. Submitting
 * too early shows a red warning for each missing choice, one at a time. Then each valid
 * combination is submitted, its review read and the form regained with «Retour». The prices
 * checked show how payment kind and subscription kind combine.
 */
package oblavik.mathobac;

import static oblavik.mathobac.PaymentRoutingTest.open;
import static oblavik.mathobac.PaymentRoutingTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Screen;
import support.TestApp;

/** The order form, its warnings, its guide and the prices it passes on. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Test
    public void theFormAsksForEachChoiceAndPricesTheOrder() {
        Screen screen = TestApp.start();
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        open(screen, "Tests d'évaluation");
        screen.tap("Découvrir");

        screen.tap("Continuer");
        // The payment kind is asked for first; the subscription warning appears in its own view
        // only once a payment kind is chosen.
        assertEquals(Color.RED, warning(screen, R.id.payment_info, "Veuillez sélectionner un type de paiement: en cash ou en ligne."));
        screen.check("cash_payment");
        screen.tap("Continuer");
        assertEquals(Color.RED, warning(screen, R.id.warning, "Veuillez sélectionner un type d'abonnement: complet ou partiel."));

        // The «ici» link opens the guide in the reader, which must render rather than show its
        // error text.
        screen.tap("ici");
        assertTrue(shown(screen, "pdfReaderFragment"));
        assertFalse(screen.text(), screen.text().contains("impossible d'afficher"));
        screen.back();

        screen.check("all");
        // Cash for all three modules: 900 MRU less 20% gives 720 MRU.
        assertReview(screen, "En cash\nType d'abonnement\nComplet\nNombre de modules\n3\nModules sollicités\nTous les modules\n"
                + "Prix initial\n900 MRU\nRéduction\n20%\nPrix final\n720 MRU");
        screen.check("only_this_one");
        // Cash for this module alone: 400 MRU with no reduction.
        assertReview(screen, "Partiel\nNombre de modules\n1\nModule sollicité\nTests d'évaluation\nPrix initial\n400 MRU\nRéduction\n0%");
        screen.check("online_payment");
        // Online for this module alone: 10€ with no reduction.
        assertReview(screen, "En ligne\nType d'abonnement\nPartiel\nNombre de modules\n1\nModule sollicité\nTests d'évaluation\n"
                + "Prix initial\n10€\nRéduction\n0%\nPrix final\n10€");
        screen.check("all");
        // Online for all modules: 22.5€ less 20% gives 18€.
        assertReview(screen, "Prix initial\n22.5€\nRéduction\n20%\nPrix final\n18€");
    }

    /**
     * Returns the text colour, so callers check the warning's colour as well as its wording.
     */
    private static int warning(Screen screen, int id, String text) {
        TextView view = screen.activity.findViewById(id);
        assertEquals(text, view.getText().toString());
        return view.getCurrentTextColor();
    }

    /** Submits the form, reads the order, and comes back to the form. */
    private static void assertReview(Screen screen, String order) {
        screen.tap("Continuer");
        assertTrue(screen.text(), screen.text().contains(order));
        screen.tap("Retour");
    }
}
