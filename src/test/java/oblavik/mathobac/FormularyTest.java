/*
 * Drives the app from a fresh start into the two free offline modules, taps through their summary
 * lists by visible text and checks the screen's text dump. In that dump an open reader shows as a
 * line giving the PDF pages on screen and the document's page count.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Screen;
import support.TestApp;

/** The free offline modules: the formulary and the mathematical symbols, on the bundled PDFs. */
@RunWith(RobolectricTestRunner.class)
public class FormularyTest {

    @Test
    public void formularyTopicOpensItsPages() {
        Screen screen = TestApp.start();
        screen.tap("Formulaire de Maths");
        screen.tap("Accéder au formulaire");
        assertTrue(screen.text(), screen.text().contains("Calcul numérique et trigonométrique\n"));
        assertTrue(screen.text(), screen.text().contains("Géométrie anaytique dans L'espace\n"));
        screen.tap("Probabilités");
        screen.tap("Variables aléatoires discrètes");
        // The end of the dump proves the reader replaced the list: the topic title, then pages 87
        // to 89 of the 146-page formulary.
        assertTrue(screen.text(), screen.text().endsWith("Variables aléatoires discrètes\n(PDF pages [87, 88, 89] of 146)\n"));
    }

    @Test
    public void symbolsSectionOpensItsPage() {
        Screen screen = TestApp.start();
        screen.tap("Symboles mathématiques");
        screen.tap("Accéder aux symboles");
        assertTrue(screen.text(), screen.text().contains("Alphabet grec\n"));
        screen.tap("Analyse");
        // «Analyse» maps to a single page, page 5 of the 8-page symbols PDF, shown under the
        // reader's «Retour» button.
        assertTrue(screen.text(), screen.text().endsWith("Retour\n(PDF pages [5] of 8)\n"));
    }
}
