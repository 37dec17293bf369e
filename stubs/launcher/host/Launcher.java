// Stand-in for the device that hosts the app: starts the backend replacement, launches MainActivity
// under Robolectric, prints the texts on the screen, and plays the user from the commands it reads
// on standard input (one a line; "help" lists them). Run through stubs/start.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import oblavik.mathobac.MainActivity;

/**
 * main wraps the interactive session in a JUnit run so that Robolectric can host the activity: the
 * backend starts before the run and stops after it, the test method reads commands until input
 * ends or "quit" arrives, and any failure traces are printed before the exit code is set to 0 on
 * success or 1 otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final String HELP = "commands: tap <text> | type <field id> <text> | done <field id> | check <id> | pick <list id> <item> | menu | back"
            + " | location <lat> <lng> | device <android id> | restart | show | quit";

    public static void main(String[] args) throws Exception {
        BackendServer.start();
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        BackendServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Screen screen = new Screen(Robolectric.buildActivity(MainActivity.class).setup().get());
        screen.settle();
        show(screen);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println("> " + line.trim());
            if (line.trim().equals("restart")) {
                screen = screen.restart();
            } else if (!act(screen, line.trim())) {
                System.out.println("(nothing done) " + HELP);
            }
            show(screen);
        }
    }

    private static boolean act(Screen screen, String line) {
        String[] words = line.split(" ", 3);
        String arg = words.length > 1 ? words[1] : "";
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "tap":
                return screen.tap(line.substring(3).trim());
            case "type":
                return screen.type(arg, rest);
            case "done":
                return screen.done(arg);
            case "check":
                return screen.check(arg);
            case "pick":
                return screen.pick(arg, rest);
            case "menu":
                return screen.menu();
            case "back":
                screen.back();
                return true;
            case "location":
                screen.location(Double.parseDouble(arg), Double.parseDouble(rest));
                return true;
            case "device":
                screen.device(arg);
                return true;
            case "show":
                screen.settle();
                return true;
            default:
                return false;
        }
    }

    private static void show(Screen screen) {
        System.out.print(screen.sms() + screen.toast());
        System.out.println("---- " + screen.activity.getTitle() + (screen.activity.isFinishing() ? " (closed)" : ""));
        System.out.print(screen.text());
    }
}
