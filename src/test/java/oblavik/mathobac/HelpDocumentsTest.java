/*
 * Checks that two help links open the offline reader on a one-page bundled PDF: «En savoir plus»
 * on the login form and «Conditions d'utilisation» on the account-creation form. The login form is
 * reached by opening the paid module as a visitor.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.OfflinePdfReaderFragment;
import host.Screen;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class HelpDocumentsTest {

    private static void assertShows(Screen screen, String file) {
        assertTrue(screen.text(), screen.text().endsWith("Retour\n(PDF pages all of 1)\n"));
        // The visible text is the same for both documents, so the fragment tagged
        // pdfReaderFragment is fetched and its FILE_NAME_TAG argument is compared instead.
        OfflinePdfReaderFragment reader = (OfflinePdfReaderFragment) ((MainActivity) screen.activity).getSupportFragmentManager().findFragmentByTag("pdfReaderFragment");
        assertEquals(file, reader.getArguments().getString("FILE_NAME_TAG"));
    }

    @Test
    public void stayLoggedInAndTermsOfUseOpenTheirBundledDocuments() {
        Screen screen = TestApp.start();
        screen.tap("M\u00e9thodes et astuces");
        screen.tap("Acc\u00e9der au module");
        screen.tap("En savoir plus");
        assertShows(screen, "rester_connecte.pdf");
        // Back leaves the reader for the login form, whose «Créez-en un» link leads on to account
        // creation.
        screen.back();
        screen.tap("Cr\u00e9ez-en un");
        screen.tap("Conditions d'utilisation");
        assertShows(screen, "conditions_utilisation.pdf");
    }
}
