/*
 * Static helpers for char arrays that hold text: converting to and from String, concatenating, and
 * overwriting contents with FILL_CHAR. The wipe helpers change the caller's own arrays in place.
 * They return a new empty array or list only for null or empty input.
 */
package app.permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CharArrayUtils {

    // character written over wiped arrays
    public static char FILL_CHAR = '0';

    public static String joinCharArrays(List<char[]> charArrays) {
        StringBuilder chars = new StringBuilder();
        for (char[] ch : charArrays) {
            chars.append(ch);
        }
        return chars.toString();
    }

    public static boolean isNullOrEmpty(char[] value) {
        return value == null || value.length == 0;
    }

    public static char[] toCharArray(String value) {
        if (value == null || value.isEmpty()) return new char[0];
        return value.toCharArray();
    }

    public static String toStringOrNull(char[] value) {
        if (value == null) return null;
        return new String(value);
    }

    /**
     * Returns the same list, now holding overwritten arrays. A null list yields a new empty
     * ArrayList instead.
     */
    public static List<char[]> wipeAll(List<char[]> list) {
        if (list == null) return new ArrayList<>();
        for (char[] entry : list) {
            wipe(entry);
        }
        return list;
    }

    public static char[] wipe(char[] toWipe) {
        if (isNullOrEmpty(toWipe)) return new char[0];
        Arrays.fill(toWipe, FILL_CHAR);
        return toWipe;
    }

}
