/*
 * Types into the search fields of the formulary and of the corrected exercises and checks the
 * lists they filter. Chapters stay listed but show only their matching entries. A found entry
 * opens the same pages, or the same login wall, as it would from the full list.
 */
package oblavik.mathobac;

import static oblavik.mathobac.CorrectedExercisesTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Screen;
import support.TestApp;

/** The search fields narrow their list to the matching entries; a found entry opens its own pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void formularySearchNarrowsAndClearingRestores() {
        Screen screen = TestApp.start();
        screen.tap("Formulaire de Maths");
        screen.tap("Accéder au formulaire");
        // Matching ignores case: «LIMITES» finds «Limites», and later «limites» does too.
        screen.type("search_view_formulaire_de_maths_summary", "LIMITES");
        screen.tap("Fonctions logarithmes");
        screen.tap("Barycentre");
        assertTrue(screen.text(), screen.text().contains("Fonctions logarithmes\n    Limites\nFonctions exponentielles\n"));
        // An expanded chapter with no match is empty, so «Barycentre» is followed directly by the
        // next chapter.
        assertTrue(screen.text(), screen.text().contains("Barycentre\nGéométrie anaytique"));
        screen.type("search_view_formulaire_de_maths_summary", "");
        // Clearing the query brings back every entry of an expanded chapter.
        assertTrue(screen.text(), screen.text().contains("Fonctions logarithmes\n    Résultats de base\n    Propriétés algébriques\n    Limites\n"));
        screen.type("search_view_formulaire_de_maths_summary", "limites");
        screen.tap("Limites");
        assertTrue(screen.text(), screen.text().endsWith("Limites\n(PDF pages [70] of 146)\n"));
    }

    @Test
    public void exerciseSearchOpensTheExerciseFoundAndKeepsPaidOnesPaid() {
        Screen screen = TestApp.start();
        screen.tap("Exercices corrigés");
        screen.tap("Accéder aux exercices");
        screen.type("search_view_corrected_exercises", "exercice 2");
        screen.tap("Nombres complexes");
        // Matching is by substring, so «exercice 2» also finds exercises 20 and 21.
        assertTrue(screen.text(), screen.text().contains("Nombres complexes\n    Exercice 2\n    Exercice 20\n    Exercice 21\n"));
        screen.tap("Exercice 2");
        // Exercise 2 opens as two page ranges, page 5 and then pages 6 and 7.
        waitFor(screen, "(PDF pages [5] of 258)\n(PDF pages [6, 7] of 258)\n");
        screen.tap("Retour");
        // The query is typed again after «Retour» before looking up the next exercise.
        screen.type("search_view_corrected_exercises", "exercice 2");
        screen.tap("Nombres complexes");
        screen.tap("Exercice 20");
        // Exercise 20 stays paid when found by search: a visitor gets the login form and no page.
        assertTrue(screen.text(), screen.text().contains("Se connecter"));
        assertFalse(screen.text(), screen.text().contains("PDF"));
    }
}
