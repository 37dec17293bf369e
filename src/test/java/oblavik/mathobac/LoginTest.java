/*
 * Drives login through the visible form and checks where the session ends up. With stay-logged-in
 * unchecked, the session lives only in SessionStore's static fields. With it checked, the login is
 * also written to the USER_SESSION preferences and restored by the next MainActivity. Refusals are
 * covered one by one, down to a stopped TestBackend, which is always restarted in a finally block
 * so later tests still reach it.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.SessionStore;
import host.Screen;
import support.TestApp;
import support.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static SharedPreferences session(Screen screen) {
        return screen.activity.getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
    }

    /**
     * Opening the drawer a second time closes it again, so callers get its text and the screen is
     * left as it was.
     */
    private static String drawer(Screen screen) {
        screen.menu();
        String shown = screen.text();
        screen.menu();
        return shown;
    }

    @Test
    public void userLogsInWithEmailAndTheSessionLivesInMemory() throws Exception {
        Screen screen = TestApp.login(TestApp.start(), "eleve@app.example", "Eleve2024", false);

        assertTrue(screen.text(), screen.text().contains("Bienvenue \u00c9lodie Martin !\nD\u00e9connexion\n[x]"));
        String drawer = drawer(screen);
        assertTrue(drawer, drawer.contains("Mon compte"));
        assertFalse(drawer, drawer.contains("Administration"));
        // The static fields are filled crosswise: savedLogin holds the display name, savedPassword
        // the login typed and savedPhone the SessionStore hash of the password.
        assertEquals("\u00c9lodie Martin", SessionStore.savedLogin);
        assertEquals("eleve@app.example", SessionStore.savedPassword);
        assertEquals(SessionStore.hash("Eleve2024"), SessionStore.savedPhone);
        assertEquals("USER", SessionStore.savedCategory);
        // Without stay-logged-in, nothing is written under USER_LOGIN_TAG.
        assertFalse(session(screen).contains("USER_LOGIN_TAG"));
    }

    @Test
    public void stayLoggedInIsRestoredAtTheNextStartOrLeftWhenOffline() {
        Screen screen = TestApp.login(TestApp.start(), "+22236000002", "Admin2024", true);
        assertTrue(drawer(screen).contains("Administration"));
        // With stay-logged-in, the login typed is kept in the preferences and savedPassword stays
        // empty.
        assertEquals("+22236000002", session(screen).getString("USER_LOGIN_TAG", null));
        assertEquals("", SessionStore.savedPassword);

        // A second activity over the same preferences restores the admin session at start; it is
        // settled before its text is read.
        Screen next = new Screen(Robolectric.buildActivity(MainActivity.class).setup().get());
        next.settle();
        assertTrue(next.text(), next.text().contains("Bienvenue Fatima Sall !"));
        assertTrue(drawer(next).contains("Administration"));

        TestBackend.stop();
        try {
            Screen offline = new Screen(Robolectric.buildActivity(MainActivity.class).setup().get());
            offline.settle();
            // Offline, the kept session can't be confirmed, so a dialog offers to log out. Logging
            // out clears the preference and leaves the login prefilled.
            assertTrue(offline.text(), offline.text().contains("---- dialog\nPas de connexion internet"));
            offline.tap("Se d\u00e9connecter");
            assertTrue(offline.text(), offline.text().contains("[login: +22236000002]"));
            assertFalse(session(offline).contains("USER_LOGIN_TAG"));
        } finally {
            TestBackend.start();
        }
    }

    @Test
    public void loginRefusesEmptyFieldsUnknownAccountsWrongPasswordsAndNoConnection() {
        // Empty fields are refused one at a time: first the login, then the password, once a login
        // has been typed.
        Screen screen = TestApp.login(TestApp.start(), "", "", false);
        assertTrue(screen.text().contains("! Veuillez saisir votre num\u00e9ro de t\u00e9l\u00e9phone ou votre e-mail !"));
        screen.type("login", "+22236000099");
        screen.tap("Se connecter");
        assertTrue(screen.text().contains("[password: (Mot de passe)] ! Veuillez saisir votre mot de passe!"));

        screen.type("password", "Secret2024");
        screen.tap("Se connecter");
        // An unknown login with a password leads to an offer to create the account. Accepting
        // carries the number, without its +222 prefix, and the password into the creation form.
        assertTrue(screen.text(), screen.text().contains("---- dialog\nCe compte n'existe pas"));
        screen.tap("Oui");
        assertTrue(screen.text(), screen.text().contains("[phone_number_edt: 36000099]\n[password_create_account: Secret2024]"));

        // Back returns to the login form; a known account with a password it doesn't have is
        // refused by a dialog.
        screen.back();
        screen.type("login", "+22236000003");
        screen.type("password", "eleve2024");
        screen.tap("Se connecter");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nMot de passe incorrect"));
        screen.tap("Ok");

        // With the backend stopped, the same tap reports no connection instead of a login answer.
        TestBackend.stop();
        try {
            screen.tap("Se connecter");
            assertTrue(screen.text(), screen.text().contains("---- dialog\nPas de connexion internet"));
        } finally {
            TestBackend.start();
        }
    }
}
