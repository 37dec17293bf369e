/*
 * Covers the paid «Méthodes et astuces» module: visitors are sent to the login form and an unpaid
 * USER to the payment offer. An admin, or a user the backend holds as PAID, gets the question
 * list. Questions open on page ranges of one 258-page PDF. Waiting on the reader, retrying
 * offline, reopening and changing the password come from helpers in CorrectedExercisesTest and
 * AccountManagementTest.
 */
package oblavik.mathobac;

import static oblavik.mathobac.AccountManagementTest.change;
import static oblavik.mathobac.AccountManagementTest.relogin;
import static oblavik.mathobac.CorrectedExercisesTest.offlineThenRetry;
import static oblavik.mathobac.CorrectedExercisesTest.reopen;
import static oblavik.mathobac.CorrectedExercisesTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Screen;
import support.TestApp;

/** «Méthodes et astuces»: paid; ADMIN or a PAID user opens the questions on their pages of the module's PDF. */
@RunWith(RobolectricTestRunner.class)
public class MethodsAndTipsTest {
    /**
     * The titles must match the list text exactly, including the curly apostrophes in one and the
     * straight one in the other, since taps find entries by text.
     */
    private static final String ARGUMENT = "Comment calculer l’argument d’un nombre complexe non nul ?";
    private static final String DEFINITION = "Comment déterminer l'ensemble de définition d'une fonction ?";

    private static void openModule(Screen screen) {
        screen.tap("Méthodes et astuces");
        screen.tap("Accéder au module");
    }

    @Test
    public void moduleGoesToPaymentForVisitorAndUser() {
        Screen screen = TestApp.start();
        openModule(screen);
        // A visitor lands on the login form instead of the chapter list.
        assertTrue(screen.text(), screen.text().contains("Se connecter") && !screen.text().contains("Nombres complexes"));
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        openModule(screen);
        assertTrue(screen.text(), screen.text().contains("---- dialog\nAccès au module payant\n"));
    }

    @Test
    public void adminFindsAndOpensQuestionsOnTheirPages() {
        Screen screen = TestApp.start();
        TestApp.login(screen, "admin@app.example", "Admin2024", false);
        openModule(screen);
        assertTrue(screen.text(), screen.text().contains("Nombres complexes\nSuites numériques\n"));
        // With a query typed, the expanded chapter shows only its matching question, indented,
        // while the other chapters stay listed.
        screen.type("search_view_method_and_tips", "argument");
        screen.tap("Nombres complexes");
        assertTrue(screen.text(), screen.text().contains("Nombres complexes\n    " + ARGUMENT + "\nSuites numériques\n"));
        screen.tap(ARGUMENT);
        // waitFor lets the reader load; the argument question spans pages 16 to 18.
        waitFor(screen, "Retour\n(PDF pages [16, 17, 18] of 258)\n");
        screen.tap("Retour");
        // Another chapter is opened after «Retour»; its definition question spans four pages, 65
        // to 68.
        screen.tap("Fonctions numériques – log et expo");
        screen.tap(DEFINITION);
        waitFor(screen, "Retour\n(PDF pages [65, 66, 67, 68] of 258)\n");
    }

    @Test
    public void paidUserReadsRetriesOfflineAndIsRefusedOnceRevoked() {
        Screen screen = TestApp.start();
        // The same update script and tag grant the module with PAID and take it back with an empty
        // state.
        String script = "update_methods_and_tips_subscription_state.php", tag = "METHODS_AND_TIPS_PAYMENT_TAG";
        TestApp.setModuleState(screen, script, tag, "PAID", "eleve@app.example");
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        openModule(screen);
        screen.tap("Nombres complexes");
        screen.tap(ARGUMENT);
        waitFor(screen, "(PDF pages [16, 17, 18] of 258)\n");
        // offlineThenRetry is given another chapter, a question in it and the pages it must end
        // on, 42 to 45.
        offlineThenRetry(screen, "Suites numériques", "Comment étudier le sens de variation d’une suite ?",
                "(PDF pages [42, 43, 44, 45] of 258)\n");

        // The state is revoked while the session stays open, and the next opening is refused with
        // the server's message and no page. Access is therefore checked at each opening, not only
        // at login.
        TestApp.setModuleState(screen, script, tag, "", "eleve@app.example");
        reopen(screen, "Nombres complexes", ARGUMENT);
        waitFor(screen, "Vous n'avez pas le droit d'accéder à ce fichier.");
        assertFalse(screen.text(), screen.text().contains("PDF"));
    }

    /** A session kept in memory sends the hash the server keeps, also for a password with a quote. */
    @Test
    public void aPasswordWithAQuoteOpensPaidPagesWithoutStayingLoggedIn() {
        Screen screen = TestApp.start();
        TestApp.setModuleState(screen, "update_methods_and_tips_subscription_state.php", "METHODS_AND_TIPS_PAYMENT_TAG", "PAID", "eleve@app.example");
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        screen.menu();
        screen.tap("Mon compte");
        // The password is changed from «Mon compte», and «Ok» is tapped before logging in again
        // with the new password.
        change(screen, "updated_password", "Eleve'2024");
        screen.tap("Ok");
        relogin(screen, "eleve@app.example", "Eleve'2024", false);
        openModule(screen);
        screen.tap("Nombres complexes");
        screen.tap(ARGUMENT);
        waitFor(screen, "(PDF pages [16, 17, 18] of 258)\n");
    }
}
