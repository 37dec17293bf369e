/*
 * Covers the corrected exercises reader. Free exercises open without login. Paid ones send a
 * visitor to login and a plain user to the payment dialog, but open for ADMIN or for a user whose
 * module state is PAID. The reader is rendered as text of PDF page lists out of 258. The helpers
 * navigate, wait for text with a clearer failure, and run the offline-then-retry path.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Screen;
import support.TestApp;
import support.TestBackend;
import support.Ui;

/** «Exercices corrigés»: free exercises for all, paid ones for ADMIN or a PAID user, the reader's error paths. */
@RunWith(RobolectricTestRunner.class)
public class CorrectedExercisesTest {
    private static final String SCRIPT = "update_corrected_exercises_subscription_state.php";
    private static final String TAG = "CORRECTED_EXERCISES_PAYMENT_TAG";

    /**
     * Home entry, the access button, then a section and an exercise, tapped by their visible
     * titles.
     */
    private static void open(Screen screen, String section, String exercise) {
        screen.tap("Exercices corrigés");
        screen.tap("Accéder aux exercices");
        screen.tap(section);
        screen.tap(exercise);
    }

    /**
     * Ui.waitFor's failure is rethrown with the awaited text and the whole screen, and the
     * original error kept as its cause.
     */
    static void waitFor(Screen screen, String text) {
        try {
            Ui.waitFor(() -> screen.text().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no «" + text + "» in:\n" + screen.text(), e);
        }
    }

    /** From a reader, back to the list, then an item of a group. */
    static void reopen(Screen screen, String group, String item) {
        screen.tap("Retour");
        screen.tap(group);
        screen.tap(item);
    }

    /** With the backend stopped the reader asks to check the connection; «Réessayer» then shows the pages. */
    static void offlineThenRetry(Screen screen, String group, String item, String pages) {
        // The finally block restarts the backend even if the offline message never appears, so the
        // retry and later tests have it.
        TestBackend.stop();
        try {
            reopen(screen, group, item);
            waitFor(screen, "Veuillez vérifier votre connexion internet !\nRéessayer\n");
        } finally {
            TestBackend.start();
        }
        screen.tap("Réessayer");
        waitFor(screen, pages);
    }

    @Test
    public void freeExerciseShowsItsExerciseAndCorrectionPages() {
        Screen screen = TestApp.start();
        open(screen, "Arithmétique", "Exercice 1");
        // Exercise 1 shows its exercise page, then its correction pages. Exercise 2 starts right
        // after them, at page 6.
        waitFor(screen, "Retour\n(PDF pages [1] of 258)\n(PDF pages [2, 3, 4, 5] of 258)\n");
        screen.tap("Retour");
        screen.tap("Arithmétique");
        screen.tap("Exercice 2");
        waitFor(screen, "(PDF pages [6] of 258)\n(PDF pages [7, 8, 9, 10] of 258)\n");
    }

    @Test
    public void paidExerciseGoesToPaymentUnlessAdmin() {
        Screen screen = TestApp.start();
        open(screen, "Nombres complexes", "Exercice 21");
        // Without login, the paid exercise leads to the login screen and no PDF is shown.
        assertTrue(screen.text(), screen.text().contains("Se connecter") && !screen.text().contains("PDF"));

        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        open(screen, "Nombres complexes", "Exercice 21");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nAccès à la partie payante\n"));
        screen.tap("Quitter");

        // A new start lets the administrator log in from a fresh screen, not from the payment
        // dialog left above.
        screen = TestApp.start();
        TestApp.login(screen, "admin@app.example", "Admin2024", false);
        open(screen, "Nombres complexes", "Exercice 21");
        waitFor(screen, "(PDF pages [84, 85] of 258)\n"
                + "(PDF pages [86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97] of 258)\n");
    }

    @Test
    public void paidUserReadsRetriesOfflineAndIsRefusedOnceRevoked() {
        Screen screen = TestApp.start();
        // The module state is set to PAID for the user before login, through the script and tag
        // named by the constants.
        TestApp.setModuleState(screen, SCRIPT, TAG, "PAID", "eleve@app.example");
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        open(screen, "Géométrie", "Exercice 8");
        waitFor(screen, "(PDF pages [49, 50] of 258)\n");
        offlineThenRetry(screen, "Géométrie", "Exercice 1", "(PDF pages [1] of 258)\n(PDF pages [2] of 258)\n");

        // An empty state takes the access away again, and the reader must then refuse the file.
        TestApp.setModuleState(screen, SCRIPT, TAG, "", "eleve@app.example");
        reopen(screen, "Géométrie", "Exercice 8");
        waitFor(screen, "Vous n'avez pas le droit d'accéder à ce fichier.");
        assertFalse(screen.text(), screen.text().contains("PDF"));
    }
}
