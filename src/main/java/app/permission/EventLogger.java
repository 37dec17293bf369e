/*
 * Writes log lines to Android logcat and also keeps a text buffer of lines stamped in whole epoch
 * seconds. logInfo only appends to the buffer. logDebug, logError and logEntry append their line
 * and then call dumpLog, which writes the whole buffer to logcat and empties it. Any info lines
 * buffered before that call are flushed along with it. Callers share the single INSTANCE returned
 * by getInstance.
 */
package app.permission;

import android.util.Log;

import sdk.threeds.shared.internal.logging.LogEntry;
import c.c.c.a.lasso.ThreeDsVendor;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class EventLogger {

    public String logBuffer;
    public static final EventLogger INSTANCE = new EventLogger();
    public static final String CLASS_NAME = EventLogger.class.getName();

    public EventLogger() {
        // Seeds the buffer with a start line. The stamp is truncated to whole seconds, so 5999 ms
        // becomes 5.
        logBuffer = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + "  : Cardinal Event Initialized\n";
    }

    public static synchronized EventLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the buffer under a fixed tag. Because clearLog runs last, logBuffer is always the empty
     * string when this returns.
     */
    public void dumpLog() {

        Log.d("CARDINAL EVENT LOG \n", logBuffer);
        logBuffer = "NEW LOG STARTS";
        clearLog();
    }

    public void logControllerType(ThreeDsVendor threeDsVendor) {
        String details = "Controller Type : " + threeDsVendor.name();
        logInfo(SdkConstants.NAME_CARDINAL_EVENT, details);

    }


    /**
     * Logcat gets only the message, while the buffer gets tag, category and message. Everything
     * buffered so far is then flushed.
     */
    public void logEntry(String TAG, LogEntry logEntry) {
        Log.d(TAG, logEntry.getMessage());
        String time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        logBuffer = logBuffer + time + " - " + TAG + " - " + logEntry.getCategory() + " - " + logEntry.getMessage() + "\n";
        dumpLog();
    }

    /**
     * Only buffers, with two spaces after each separator. The line reaches logcat with the next
     * logDebug, logError or logEntry call.
     */
    public void logInfo(String TAG, String message) {
        Log.i(TAG, message);
        String time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        logBuffer = logBuffer + time + " -  " + TAG + " -  " + message + "\n";
    }

    /**
     * The stack frames are appended as one bracketed, comma-separated line in Arrays.toString
     * form. A null e throws NullPointerException after the message line is buffered but before the
     * flush.
     */
    public void logError(String TAG, String message, Exception e) {
        Log.d(TAG, message);
        String time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        logBuffer = logBuffer + time + " - " + TAG + " - " + message + "\n";
        logBuffer = logBuffer + Arrays.toString(e.getStackTrace()) + "\n";
        dumpLog();

    }

    public void clearLog() {
        logBuffer = "";
    }

    public void logDebug(String TAG, String message) {
        Log.d(TAG, message);
        String time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        logBuffer = logBuffer + time + " - " + TAG + " - " + message + "\n";
        dumpLog();
    }
}
