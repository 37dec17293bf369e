/*
 * Shared entry points for the UI tests. start gives each test a fresh MainActivity over reset
 * backend data and forgotten Screen memory, then settles the screen so that start-up work is
 * finished before the first check. login follows a user's taps to the login form. setModuleState
 * sends the request through the app's own PostRequestTask and blocks in Ui.waitFor until its
 * callback answers.
 */
package support;

import android.provider.Settings;

import org.robolectric.Robolectric;

import app.account.PostRequestTask;
import host.Screen;
import oblavik.mathobac.MainActivity;

/** Starts the app as the start command does: the backend at its seed data, no session left over. */
public final class TestApp {
    private TestApp() {
    }

    public static Screen start() {
        // The reset comes first so that the activity's start-up requests meet the seed data.
        TestBackend.reset();
        Screen.forgetMemory();
        Screen screen = new Screen(Robolectric.buildActivity(MainActivity.class).setup().get());
        screen.settle();
        return screen;
    }

    /** Logs in from the main menu through a paid module's login screen. */
    public static Screen login(Screen screen, String login, String password, boolean stayLoggedIn) {
        screen.tap("Méthodes et astuces");
        screen.tap("Accéder au module");
        screen.type("login", login);
        screen.type("password", password);
        if (stayLoggedIn) {
            screen.check("checkbox_stay_logged_in");
        }
        screen.tap("Se connecter");
        return screen;
    }

    /** Sets a user's payment state for a module (its script and state tag) as the admin screens do, on this device. */
    public static void setModuleState(Screen screen, String script, String tag, String state, String login) {
        // A one-element array, because the lambda may only capture effectively final locals; null
        // means no answer yet.
        Boolean[] done = {null};
        PostRequestTask task = new PostRequestTask(screen.activity);
        task.setCallback(succeeded -> done[0] = succeeded);
        String device = Settings.Secure.getString(screen.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        task.execute(script, tag, state, "Fatima Sall", "", "CASH", "0", device, login);
        Ui.waitFor(() -> done[0] != null);
        // A failed request stops the test here, at the setup step, so the failure points to
        // setModuleState and not to a later assertion.
        if (!done[0]) {
            throw new IllegalStateException(script + " failed");
        }
    }
}
