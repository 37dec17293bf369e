/*
 * Wraps a processor error code and its text as a LogEntry.
 */
package app.auth.processor;

import sdk.threeds.shared.internal.logging.LogEntry;

/**
 * An error of the processor: an error number and its description.
 */
public class ProcessorError extends LogEntry {

    public ProcessorError(int code, String description) {
        super(code, description);
    }

    /**
     * Reads the text back through the inherited getMessage.
     */
    public String getDescription() {
        return getMessage();
    }
}
