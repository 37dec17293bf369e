/*
 * Every public control method passes one command word through control() to run, which calls
 * BackendServer; outbox instead reads the mail file whose path the backend.outbox system property
 * names.
 */
package support;

import backend.BackendServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

/**
 * The backend replacement for tests: one server per JVM. Robolectric may load this class (and the
 * server) once per sandbox class loader, so the first loader's server is reached through a JVM-wide
 * handle kept in the system properties; every later call goes to that one server.
 */
public final class TestBackend {
    /**
     * The system property key of the shared handle; every class loader must use this same key to
     * find the first loader's Consumer.
     */
    private static final String HANDLE = "backend.test.control";

    private TestBackend() {
    }

    /** Starts the server if needed and puts the seed users back (billing unpaid). Call it in @Before. */
    public static void reset() {
        control().accept("reset");
    }

    /** Stops the server: the code's hosts then refuse connections. */
    public static void stop() {
        control().accept("stop");
    }

    public static void start() {
        control().accept("start");
    }

    /** The only way the billing stand-in pays; reset() sets it back to unpaid. */
    public static void setBillingPays(boolean pays) {
        control().accept(pays ? "pay" : "decline");
    }

    /** Every mail sent so far (To:, Subject:, blank line, text, "----"); "" when none. */
    public static String outbox() {
        // A missing file means that no mail has been sent yet.
        Path path = Paths.get(System.getProperty("backend.outbox"));
        try {
            return Files.exists(path) ? new String(Files.readAllBytes(path), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Consumer<String> control() {
        // computeIfAbsent stores this loader's run only when no handle exists yet, so every loader
        // gets the first one. The cast across loaders works because Consumer is a java.* interface
        // shared by all class loaders.
        return (Consumer<String>) System.getProperties().computeIfAbsent(HANDLE, k -> (Consumer<String>) TestBackend::run);
    }

    private static void run(String command) {
        try {
            switch (command) {
                case "reset":
                    // Starting the server first lets reset work after stop and before any start.
                    BackendServer.start();
                    BackendServer.reset();
                    break;
                case "start":
                    BackendServer.start();
                    break;
                case "stop":
                    BackendServer.stop();
                    break;
                default:
                    // Only "pay" makes billing pay; "decline", and any other word, makes it
                    // decline.
                    BackendServer.setBillingPays(command.equals("pay"));
            }
        } catch (Exception e) {
            // Consumer.accept cannot throw checked exceptions, so failures are wrapped, and the
            // wrapper names the command that failed.
            throw new IllegalStateException("backend " + command, e);
        }
    }
}
