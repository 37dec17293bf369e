/*
 * Orders «Méthodes et astuces» alone with online payment through PaymentRoutingTest.order, then
 * pays in the drop-in. TestBackend declines the card by default, and setBillingPays makes it
 * accept. The backend states read back by states, full then methods, show what the payment
 * recorded.
 */
package oblavik.mathobac;

import static oblavik.mathobac.PaymentRoutingTest.open;
import static oblavik.mathobac.PaymentRoutingTest.order;
import static oblavik.mathobac.PaymentRoutingTest.shown;
import static oblavik.mathobac.PaymentRoutingTest.states;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Screen;
import support.TestBackend;

/** Online payment through the drop-in and the payment server, which declines unless the test makes it pay. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePaymentTest {
    @Test
    public void aDeclinedCardIsNamedAndNothingIsRecorded() {
        Screen screen = order("online_payment");
        // Backing out of the drop-in cancels without paying and shows the «Opération annulée !»
        // toast.
        screen.tap("Acheter");
        screen.back();
        assertTrue(ShadowToast.showedToast("Opération annulée !"));

        screen.tap("Acheter");
        // The dialogs shown so far are counted, so only those opened after «Payer» are inspected.
        int shown = ShadowDialog.getShownDialogs().size();
        screen.tap("Payer");
        // The card check's progress dialog stays until the answer: back can't reopen «Acheter» meanwhile.
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertFalse(dialog instanceof ProgressDialog && shadowOf(dialog).isCancelable());
        }
        // A decline shows a failure dialog naming the masked card.
        assertTrue(screen.text(), screen.text().contains("Paiement échoué\nLe paiement que vous avez effectué avec la carte 411111•••1111 n'est pas autorisé."));
        screen.tap("Ok");
        // Both states stay empty after a decline, which joins to «/».
        assertEquals("/", states(screen));
    }

    @Test
    public void aPaidCardUnlocksTheModule() {
        Screen screen = order("online_payment");
        TestBackend.setBillingPays(true);
        screen.tap("Acheter");
        screen.tap("Payer");
        assertTrue(screen.text(), screen.text().contains("Paiement validé"));
        screen.tap("Continuer");
        // Only the methods state turns PAID while the full subscription stays empty, and the
        // module then opens on its summary.
        assertEquals("/PAID", states(screen));
        open(screen, "Méthodes et astuces");
        assertTrue(shown(screen, "methodAndTipsSummaryFragment"));
    }
}
