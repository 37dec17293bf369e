// Stand-in for the 3-D Secure SDK's error event: the SDK's one error record (LogEntry).
package app.event;

import sdk.threeds.shared.internal.logging.LogEntry;

public class ErrorEvent extends LogEntry {
    public ErrorEvent(int code, String message) {
        super(code, message);
    }
}
