/*
 * Checks that ErrorReportTask sends its JSON report by POST, and that a server which accepts the
 * connection but never answers does not keep the task running. The first test sets the base URL
 * through the threeds.url system property and points it at a local HTTP server. The second passes
 * the full URL directly and runs doInBackground on its own thread.
 */
package app.net.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTaskTest {

    @Test
    public void postsTheJsonReportToTheSettingsUrl() throws Exception {
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port; the handler records method, path and body,
        // then answers 204 with no body so the client is not left waiting.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            posts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // The task appends error_report.php to this base, as the expected path shows.
        System.setProperty("threeds.url", "http://localhost:" + server.getAddress().getPort() + "/threeds/");
        try {
            new ErrorReportTask(() -> new JSONObject().put("ErrorNumber", 11421)).execute();
            assertEquals("POST /threeds/error_report.php {\"ErrorNumber\":11421}", posts.poll(10, TimeUnit.SECONDS));
        } finally {
            // Cleared in finally so later tests never read a base that points at a stopped server.
            System.clearProperty("threeds.url");
            server.stop(0);
        }
    }

    @Test
    public void aServerThatNeverAnswersEndsTheTask() throws Exception {
        // The socket accepts connections but never reads or replies, so the task must give up by
        // itself; the join waits at most 20 s for that.
        try (ServerSocket silent = new ServerSocket(0)) {
            Thread task = new Thread(() -> new ErrorReportTask(() -> new JSONObject().put("ErrorNumber", 11421),
                    "http://localhost:" + silent.getLocalPort() + "/threeds/error_report.php").doInBackground());
            task.start();
            task.join(20000);
            assertFalse(task.isAlive());
        }
    }
}
