package support;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.Robolectric;

import app.account.SessionStore;
import host.Screen;
import oblavik.mathobac.MainActivity;

/** Starts the app as the start command does: the backend at its seed data, no session left over. */
public final class TestApp {
    private TestApp() {
    }

    public static Screen start() {
        TestBackend.reset();
        try {
            for (Field field : SessionStore.class.getFields()) {
                if (field.getType() == String.class && !Modifier.isFinal(field.getModifiers())) {
                    field.set(null, "");
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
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
}
