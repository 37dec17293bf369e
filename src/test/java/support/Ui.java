/*
 * waitFor loops: it runs the work due on the main looper, tests the condition, fails once the
 * deadline has passed, and otherwise sleeps 20 ms so that background threads can post their
 * results.
 */
package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Bounded waits: run the main looper's due work until a condition holds, or fail the test. */
public final class Ui {
    public static final long TIMEOUT_MS = 20000;

    private Ui() {
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, TIMEOUT_MS);
    }

    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Results posted from background threads to the main looper are delivered here, before
            // the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline is, so even a timeout of 0 gets one full
            // try.
            if (System.currentTimeMillis() > end) {
                fail("condition not met within " + timeoutMs + " ms");
            }
            try {
                // This is a real sleep in wall-clock time, which lets other threads, such as
                // requests to the backend, make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}
