/*
 * Checks InputValidator's rules for lengths, placeholders, allowed values, hex colours and Base64
 * text.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    @Test
    public void checksLengthsPlaceholdersColoursAndDecodesBase64() {
        // The third argument decides empty text: with it true, an empty value fails, and with it
        // false, it passes.
        assertTrue(InputValidator.isValidLength("abcd", 4, true));
        assertFalse(InputValidator.isValidLength("", 4, true));
        assertTrue(InputValidator.isValidLength("", 4, false));
        // The CARDINAL_DEFAULT_TEXT placeholder passes any length limit but does not count as a
        // real value; other text must fit the limit, so "abcd" against 3 fails.
        assertTrue(InputValidator.isPlaceholderOrAtMostLength("CARDINAL_DEFAULT_TEXT", 3));
        assertFalse(InputValidator.isPlaceholderOrAtMostLength("abcd", 3));
        assertFalse(InputValidator.isNotPlaceholder("CARDINAL_DEFAULT_TEXT"));
        assertTrue(InputValidator.isOneOfIgnoreCase("y", 1, new String[]{"Y", "N"}));
        // A hex colour needs its leading #, and decodeBase64 returns text that keeps accented
        // letters.
        assertTrue(InputValidator.isHexColor("#A1B2C3"));
        assertFalse(InputValidator.isHexColor("A1B2C3"));
        assertEquals("\u00e9t\u00e9", InputValidator.decodeBase64("w6l0w6k="));
    }
}
