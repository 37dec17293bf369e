// Stand-in for the 3-D Secure SDK's error record (also known as ProcessorError and ErrorEvent): a code and a message.
package sdk.threeds.shared.internal.logging;

public class LogEntry {
    public final int code;
    public final String message;

    public LogEntry(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCategory() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
