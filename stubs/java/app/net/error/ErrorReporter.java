// Stand-in for the 3-D Secure SDK's error reporter: its settings give the URLs of the 3-D Secure service.
package app.net.error;

public class ErrorReporter {

    public static class Settings {
        /** The service's base URL: system property threeds.url, else the backend replacement's host. */
        public static String baseUrl() {
            return System.getProperty("threeds.url", "https://backend.example/threeds/");
        }

        public String getUrl() {
            return baseUrl() + "error_report.php";
        }
    }

    private static final ErrorReporter INSTANCE = new ErrorReporter();
    public final Settings settings = new Settings();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }
}
