/*
 * Checks which screen a paid module leads to: the login form for a visitor and the payment offer
 * for a USER with no state. An admin or a PAID user gets the module itself, and WAITING or
 * REJECTED requests get status screens. States are written to the backend by record and read back
 * by states; both run the app's own tasks and block until their callback fires. open, order and
 * shown are shared with the other payment tests.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.PostRequestTask;
import app.account.SubscriptionCheckTask;
import host.Screen;
import support.TestApp;
import support.Ui;

/** A paid module opens by session, category and payment state. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRoutingTest {
    /**
     * These are module stems for the script names: METHODS gives
     * update_methods_and_tips_subscription_state.php.
     */
    static final String METHODS = "methods_and_tips";
    static final String TESTS = "evaluation_test";

    @Test
    public void withoutPaymentTheOfferLeadsToTheForm() {
        Screen screen = TestApp.start();
        open(screen, "Méthodes et astuces");
        // Visitors are sent to the login form, found by its fragment tag.
        assertTrue(screen.text(), shown(screen, "loginFragment"));

        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        open(screen, "Méthodes et astuces");
        assertTrue(screen.text(), screen.text().contains("Accès au module payant"));
        screen.tap("Découvrir");
        assertTrue(shown(screen, "paymentFormFragment"));

        // Two backs leave the form and the offer; a paid exercise in the corrected exercises then
        // shows its own paid-part offer.
        screen.back();
        screen.back();
        screen.tap("Exercices corrigés");
        screen.tap("Accéder aux exercices");
        screen.tap("Nombres complexes");
        screen.tap("Exercice 4");
        assertTrue(screen.text(), screen.text().contains("Accès à la partie payante"));
    }

    @Test
    public void adminsAndPaidUsersOpenTheModule() {
        Screen screen = TestApp.start();
        TestApp.login(screen, "admin@app.example", "Admin2024", false);
        open(screen, "Méthodes et astuces");
        assertTrue(screen.text(), shown(screen, "methodAndTipsSummaryFragment"));

        screen = TestApp.start();
        // A PAID full subscription opens every module, here the evaluation tests, without a state
        // for that module.
        record(screen, "full", "FULL_SUBSCRIPTION_TAG", "PAID", "");
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        open(screen, "Tests d'évaluation");
        assertTrue(screen.text(), shown(screen, "questionAnswerSummaryFragment"));
    }

    @Test
    public void waitingIsCheckedWithTheBackend() {
        Screen screen = TestApp.start();
        record(screen, METHODS, "METHODS_AND_TIPS_PAYMENT_TAG", "WAITING", "");
        record(screen, TESTS, "EVALUATION_TEST_PAYMENT_TAG", "WAITING", "");
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);

        open(screen, "Tests d'évaluation");
        assertTrue(screen.text(), screen.text().contains("En attente de validation"));
        screen.tap("Détails");
        // «Détails» on a waiting request shows the map fragment; «Annuler» and two backs return
        // home.
        assertTrue(shown(screen, "MAP_FRAGMENT_TAG"));
        screen.tap("Annuler");
        screen.back();
        screen.back();

        // Turning methods to PAID while logged in shows at the next opening, first as «Paiement
        // validé» and then as the module.
        record(screen, METHODS, "METHODS_AND_TIPS_PAYMENT_TAG", "PAID", "");
        open(screen, "Méthodes et astuces");
        assertTrue(screen.text(), screen.text().contains("Paiement validé"));
        screen.tap("Accéder au module");
        assertTrue(shown(screen, "methodAndTipsSummaryFragment"));
        screen.back();
        screen.back();

        // A rejection's motive is passed along and quoted in the status message.
        record(screen, TESTS, "EVALUATION_TEST_PAYMENT_TAG", "REJECTED", "reçu illisible");
        open(screen, "Tests d'évaluation");
        assertTrue(screen.text(), screen.text().contains("Paiement non validé"));
        assertTrue(screen.text(), screen.text().contains("Le motif du rejet est le suivant : reçu illisible."));
    }

    @Test
    public void aRejectedRequestOffersANewOneForTheSameModule() {
        Screen screen = TestApp.start();
        record(screen, METHODS, "METHODS_AND_TIPS_PAYMENT_TAG", "REJECTED", "montant incomplet");
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        open(screen, "Méthodes et astuces");
        assertTrue(screen.text(), screen.text().contains("Le motif du rejet est le suivant : montant incomplet."));

        screen.tap("Nouvelle demande");
        screen.check("cash_payment");
        screen.check("only_this_one");
        // «Nouvelle demande» reopens the form for the rejected module, and choosing only_this_one
        // names that module.
        assertTrue(screen.text(), screen.text().contains("uniquement au module Méthodes et astuces."));
        screen.tap("Continuer");
        // Cash for methods alone is 300 MRU, against 400 MRU for the evaluation tests in
        // OrderTest.
        assertTrue(screen.text(), screen.text().contains("Méthodes et astuces\nPrix initial\n300 MRU"));
    }

    static void open(Screen screen, String module) {
        screen.tap(module);
        screen.tap("Accéder au module");
    }

    /** Logs the seed USER in and orders methods and tips alone, paid in the given way (a radio button's id). */
    static Screen order(String payment) {
        Screen screen = TestApp.start();
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        open(screen, "Méthodes et astuces");
        screen.tap("Découvrir");
        screen.check(payment);
        screen.check("only_this_one");
        screen.tap("Continuer");
        return screen;
    }

    static boolean shown(Screen screen, String tag) {
        // The tag is looked up in MainActivity's support fragment manager; the screen text plays
        // no part.
        return ((MainActivity) screen.activity).getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /** Records a module's state for the seed USER on this device, through the script the administrators' decisions use. */
    static void record(Screen screen, String module, String tag, String state, String motive) {
        // The one-slot array lets the lambda hand back its result; null means the callback hasn't
        // fired yet.
        Boolean[] done = {null};
        PostRequestTask task = new PostRequestTask(screen.activity);
        task.setCallback(ok -> done[0] = ok);
        // The device's ANDROID_ID goes into the request alongside the account.
        String device = Settings.Secure.getString(screen.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Arguments in order: script, state tag, state, an empty field, motive, CASH, amount 300,
        // device and account.
        task.execute("update_" + module + "_subscription_state.php", tag, state, "", motive, "CASH", "300", device, "eleve@app.example");
        // Blocks until the callback fires, then requires the backend to have accepted the update.
        Ui.waitFor(() -> done[0] != null);
        assertTrue(done[0]);
    }

    /** The seed USER's full and methods-and-tips states as the backend holds them. */
    static String states(Screen screen) {
        String[] got = {null};
        SubscriptionCheckTask task = new SubscriptionCheckTask(screen.activity);
        // The callback receives every module's state, but only full and methods are joined with
        // «/». For example, «/PAID» means no full subscription and methods PAID.
        task.setCallback((ok, found, full, corrected, test, methods, admin, proof) -> got[0] = full + "/" + methods);
        task.execute("eleve@app.example");
        Ui.waitFor(() -> got[0] != null);
        return got[0];
    }
}
