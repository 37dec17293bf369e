/*
 * Checks what MainActivity shows at start and from its drawer, and whether a saved «Rester
 * connecté» session comes back. Most tests start with TestApp.start, read the screen as text and
 * tap by label. Some look into MainActivity's navigationView menu or into Robolectric's record of
 * started intents. savedSession writes the session keys straight into the USER_SESSION preferences
 * before the activity is built, so the activity finds them as a previous run would have left them,
 * and the backend's answer to the saved hash then decides the result.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Screen;
import support.TestApp;
import support.TestBackend;

/** The start, the drawer, and the restore of a «Rester connecté» session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The five module labels in menu order, each followed by a newline as Screen.text lists them;
     * the start test expects them right after the toolbar lines and the home test expects them at
     * the very end.
     */
    private static final String MODULES = "Formulaire de Maths\nSymboles mathématiques\nExercices corrigés\n"
            + "Méthodes et astuces\nTests d'évaluation\n";

    @Test
    public void startShowsTheMainMenuWithoutProtectedItems() {
        Screen screen = TestApp.start();
        // The title and the navigation button's description, in parentheses, come before the
        // modules.
        assertTrue(screen.text(), screen.text().startsWith("MathOBac\n(Ouvrir le menu)\n" + MODULES));
        assertFalse(screen.text().contains("Déconnexion"));
        // The protected items must be hidden in the menu itself, not only missing from the text;
        // the cast holds because TestApp.start builds a MainActivity.
        Menu menu = ((MainActivity) screen.activity).navigationView.getMenu();
        assertFalse(menu.findItem(R.id.account_management_item).isVisible());
        assertFalse(menu.findItem(R.id.admin_item).isVisible());
    }

    @Test
    public void drawerOpensAboutThenHome() {
        Screen screen = TestApp.start();
        screen.menu();
        // tap reports whether a matching label was found, so asserting it catches a missing drawer
        // item.
        assertTrue(screen.tap("À propos"));
        assertTrue(screen.text(), screen.text().contains("MathOBac\nVersion 1.0.0 (8)\n"));
        screen.menu();
        assertTrue(screen.tap("Accueil"));
        assertTrue(screen.text(), screen.text().endsWith(MODULES));
    }

    @Test
    public void drawerSharesTheInvitation() {
        Screen screen = TestApp.start();
        screen.menu();
        assertTrue(screen.tap("Partager"));
        // Sharing starts a chooser that wraps an ACTION_SEND intent whose text is the invitation.
        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Salut, j'ai téléchargé l'application"));
    }

    @Test
    public void drawerExitClosesTheAppOnlyOnYes() {
        Screen screen = TestApp.start();
        screen.menu();
        screen.tap("Quitter");
        assertTrue(screen.text(), screen.text().contains("Demande de confirmation"));
        // Non leaves the activity running; only Oui finishes it.
        screen.tap("Non");
        assertFalse(screen.activity.isFinishing());
        screen.menu();
        screen.tap("Quitter");
        screen.tap("Oui");
        assertTrue(screen.activity.isFinishing());
    }

    /**
     * commit writes synchronously, so the keys are stored before TestApp.start builds the activity
     * that reads them.
     */
    private static void savedSession(String passwordHash) {
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE).edit()
                .putString("CHECKBOX_STAY_LOGGED_IN_STATE", "YES")
                .putString("USER_FULL_NAME_TAG", "Élodie Martin")
                .putString("USER_LOGIN_TAG", "eleve@app.example")
                .putString("USER_PASSWORD_TAG", passwordHash)
                .putString("USER_CATEGORY_TAG", "USER")
                .commit();
    }

    @Test
    public void savedSessionIsRestoredAtStart() {
        // A hash the backend accepts for this login: both the welcome text and the now visible
        // account management item show that the session was restored.
        savedSession("iYmifWYFG3dpUZfSAWEIaoaGvw0VkiFW+0FzvAUAkkA=");
        Screen screen = TestApp.start();
        assertTrue(screen.text(), screen.text().contains("Bienvenue Élodie Martin !"));
        assertTrue(((MainActivity) screen.activity).navigationView.getMenu().findItem(R.id.account_management_item).isVisible());
    }

    @Test
    public void invalidOrUncheckableSessionIsNotRestored() {
        savedSession("wrong-hash");
        Screen screen = TestApp.start();
        // A hash the backend refuses gives «Session invalide», and after Ok the login form holds
        // the saved login.
        assertTrue(screen.text(), screen.text().contains("Session invalide"));
        screen.tap("Ok");
        assertTrue(screen.text(), screen.text().contains("[login: eleve@app.example]"));

        // The valid session again, but reset first brings back the seed data and then stop takes
        // the backend away. The activity is built directly because TestApp.start would reset the
        // backend and so start it again.
        savedSession("iYmifWYFG3dpUZfSAWEIaoaGvw0VkiFW+0FzvAUAkkA=");
        TestBackend.reset();
        TestBackend.stop();
        try {
            screen = new Screen(org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get());
            screen.settle();
            // With no backend the session cannot be checked, so the app offers «Réessayer» and
            // keeps the session; once the server is started again, the retry restores it.
            assertTrue(screen.text(), screen.text().contains("Pas de connexion internet"));
            TestBackend.start();
            screen.tap("Réessayer");
            assertTrue(screen.text(), screen.text().contains("Bienvenue Élodie Martin !"));
        } finally {
            // The backend is started again even if an assertion fails before the start in the try,
            // so later tests find it running.
            TestBackend.start();
        }
    }
}
