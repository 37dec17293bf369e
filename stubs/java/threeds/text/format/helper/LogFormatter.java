// Stand-in for the 3-D Secure SDK's text helper: pad puts a prefix before a number.
package threeds.text.format.helper;

public class LogFormatter {
    public static String pad(String prefix, int value) {
        return prefix + value;
    }
}
