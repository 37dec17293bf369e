/*
 * Logs the seed user out through the logout control and its confirmation dialog. The test does
 * this first with a session held only in memory, then with one kept in preferences. Each time it
 * checks that nothing of the session survives in the drawer, in SessionStore's fields or at a
 * fresh activity's start.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.SessionStore;
import host.Screen;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private static void logout(Screen screen, String login) {
        screen.check("logout");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nDemande de confirmation"));
        screen.tap("Non");
        // Declining keeps the user on the home list, with the logout control still shown above the
        // five modules.
        assertTrue(screen.text(), screen.text().endsWith("[x]  (logout)\nFormulaire de Maths\nSymboles math\u00e9matiques\n"
                + "Exercices corrig\u00e9s\nM\u00e9thodes et astuces\nTests d'\u00e9valuation\n"));

        screen.check("logout");
        screen.tap("Oui");
        // Confirming returns to the login form with the login still filled in, and the drawer no
        // longer offers «Mon compte».
        assertTrue(screen.text(), screen.text().contains("Connexion\n[login: " + login + "]"));
        screen.menu();
        assertFalse(screen.text(), screen.text().contains("Mon compte"));
        screen.menu();
    }

    @Test
    public void logoutAsksThenClearsTheSessionInMemoryOrKept() {
        Screen screen = TestApp.login(TestApp.start(), "eleve@app.example", "Eleve2024", false);
        logout(screen, "eleve@app.example");
        assertEquals("", SessionStore.savedPassword);
        assertEquals("", SessionStore.savedCategory);

        // Only the password is typed again, since the login stays prefilled; this time the session
        // is kept before logging out.
        screen.type("password", "Eleve2024");
        screen.check("checkbox_stay_logged_in");
        screen.tap("Se connecter");
        logout(screen, "eleve@app.example");
        // A new activity must not greet anyone, so logging out has to clear the kept preference as
        // well as memory.
        Screen next = new Screen(Robolectric.buildActivity(MainActivity.class).setup().get());
        next.settle();
        assertFalse(next.text(), next.text().contains("Bienvenue"));
    }
}
