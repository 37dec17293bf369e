package app.permission;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Every method calls equals or length on its argument, so passing a null string throws
 * NullPointerException.
 */
public class InputValidator {

    /**
     * Checks code whether it is empty or has required length
     * @param code required code
     * @param length required length
     * @return true if the code is empty or exactly of the required length
     */
    public static boolean isEmptyOrOfLength(String code, int length) {
        return code.equals("") || code.length() == length;
    }

    public static boolean isValidLength(String code, int length, boolean required) {
        // With length 4, "" passes only when required is false, and "abcd" passes either way.
        return required ?code.length() == length : isEmptyOrOfLength(code, length);
    }

    /**
     * Checks whether is code with required length and not empty single string
     * @param code code to check
     * @param length required length
     * @return true if the code is not empty and exactly of the required length
     */
    public static boolean isNonEmptyOfLength(String code, int length) {
        return !code.equals("") && code.length() == length;
    }


    /**
     * Checks whether string is in required length or it is the default placeholder text
     *
     * @param value  string
     * @param length required length
     * @return true for the placeholder or a non-empty string of at most the required length
     */
    public static boolean isPlaceholderOrAtMostLength(String value, int length) {
        // The placeholder passes whatever its length. Otherwise, with length 3, "abc" passes while
        // "" and "abcd" fail.
        return value.equals("CARDINAL_DEFAULT_TEXT") ? true :
                !value.equals("") ? value.length() <= length : false;

    }

    /**
     * Checks any string for string which is at most of required length or it is empty
     * @param value string to check
     * @param length maximum length
     * @return true if the string is empty or not longer than the given length
     */
    public static boolean isAtMostLength(String value, int length){
        return value.equals("")? true: value.length() <= length;
    }

    /**
     * Checks whether the code is empty or of the required length and equals one of the values ignoring case
     * @param code code to check
     * @param length required length
     * @param values allowed values
     * @return true if the length check passes and the code matches one of the values
     */
    public static boolean isOneOfIgnoreCase(String code, int length, String[] values){
        boolean valid = false;
        // An empty code passes this length check, so it matches only if the list holds an empty
        // string.
        if(isEmptyOrOfLength(code, length)){
            for(String str: values){
                // Values after the first match are not compared, but the loop still runs to the
                // end.
                if(!valid){
                    valid = code.equalsIgnoreCase(str);
                }
            }
        }
        return valid;
    }

    /**
     * Checks whether string is neither the default placeholder text nor empty
     * @param value string to check
     * @return true if the string is a real, non-empty value
     */
    public static boolean isNotPlaceholder(String value) {
        return value.equals("CARDINAL_DEFAULT_TEXT")? false :
                !value.equals("") ? true : false;
    }

    /**
     * Checks whether a string which is not null is not empty
     * @param value string to check
     * @return true if the string is not empty
     */
    public static boolean isNotEmpty(String value){
        return !value.equals("");
    }

    /**
     * Decodes required Base64 string to UTF-8 format
     * @param value Base64 encoded string
     * @return decoded UTF-8 string
     */
    public static String decodeBase64(String value ){
        // Malformed Base64 throws IllegalArgumentException, and bytes that are not valid UTF-8
        // become replacement characters.
        byte[] valueDecoded = Base64.decode(value, Base64.DEFAULT);
        return new String(valueDecoded, StandardCharsets.UTF_8);
    }

    public static boolean isHexColor(String s){
        // Accepts "#fff" or "#A1B2C3". Eight digits, or a value without the leading "#", fails.
        Pattern pattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
        return pattern.matcher(s).matches();
    }
}
