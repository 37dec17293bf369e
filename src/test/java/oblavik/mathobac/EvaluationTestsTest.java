/*
 * Takes the evaluation tests as ADMIN. It reads the screen's «…» blocks as the five questions and
 * the five lettered answers, and looks up each right answer in MathDeck by the question text. The
 * tests then pick a letter in each spinner and validate. They cover four rounds of five cards, the
 * retry and solution rules, colours and grading, the end after ten failed tries, and resuming a
 * test that was left.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.MathDeck;
import host.Screen;
import support.TestApp;

/** The evaluation tests as ADMIN: the 28 tests, rounds, grading, the end of a test and its resume. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTestsTest {
    private static final String TEST_1 = "Test 1 : Matrices et systèmes"; // 20 cards, MathDeck topic 0
    private static final String TEST_26 = "Test 26 : Transformations planes (3)"; // 28 cards, topic 25
    /**
     * The five answer spinners in question order. answer picks them by name, and the colour check
     * finds them by id.
     */
    private static final int[] SPINNERS = {R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4, R.id.spinner5};

    @Test
    public void adminTakesATestOfTwentyCardsToItsEnd() {
        Screen screen = openTests();
        assertTrue(screen.text(), screen.text().contains(TEST_1 + "\n") && screen.text().contains("Test 28 : Coniques et courbes paramétrées\n"));
        screen.tap(TEST_1);
        Set<String> asked = new HashSet<>();
        // Each of the four rounds brings five cards. addAll must add at least one new question,
        // and the final size of 20 shows that all of Test 1's cards were asked once.
        for (int round = 1; round <= 4; round++) {
            assertTrue(asked.addAll(questions(screen)));
            answer(screen, 0, 5);
            if (round < 4) {
                // The last round is not checked here, since the end-of-test dialog takes its
                // place.
                assertTrue(screen.text(), screen.text().contains("Test validé\nBravo! Vous avez trouvé 5 réponse(s) sur 5."));
                screen.tap("Suivant");
            }
        }
        assertEquals(20, asked.size());
        assertTrue(screen.text(), screen.text().contains("Fin du test\nVous avez réussi 4 sur 4 partie(s) de ce test. Votre note globale est 20/20."));
        screen.tap("Ok");
        assertTrue(screen.text(), screen.text().contains(TEST_1 + "\n"));
    }

    @Test
    public void roundsGradingAndTheEndOfATestOfTwentyEightCards() {
        Screen screen = openTests();
        screen.tap(TEST_26);
        // Validating with only the first spinner set gives the incomplete-answer dialog and counts
        // no try.
        screen.pick("spinner1", "a");
        screen.tap("Valider");
        assertTrue(screen.text(), screen.text().contains("---- dialog\nRéponse incomplète\n"));
        screen.tap("Ok");
        // Round 1: three failed tries, then the solution and on.
        List<String> first = questions(screen);
        for (int attempt = 1; attempt <= 3; attempt++) {
            answer(screen, 25, 2);
            assertTrue(screen.text(), screen.text().contains("Test non validé\nVous avez trouvé 2 réponse(s) sur 5."));
            // The solution button appears only on the third failed try.
            assertEquals(attempt == 3, screen.text().contains("Voir la solution"));
            if (attempt < 3) {
                screen.tap("Réessayer");
                // A retry keeps the same five questions.
                assertEquals(first, questions(screen));
            }
        }
        for (int i = 0; i < 5; i++) {
            int color = ((TextView) ((Spinner) screen.activity.findViewById(SPINNERS[i])).getChildAt(0)).getCurrentTextColor();
            // After validation the two right answers are dark green and the three wrong ones red.
            assertEquals(i < 2 ? screen.activity.getColor(R.color.darkGreen) : Color.RED, color);
        }
        screen.tap("Voir la solution");
        assertTrue(screen.text(), screen.text().contains("Correction\n") && screen.text().contains("Suivant"));
        screen.tap("Suivant");
        answer(screen, 25, 3);
        // Three right out of five passes a round, while two did not.
        assertTrue(screen.text(), screen.text().contains("Test validé\nBravo! Vous avez trouvé 3 réponse(s) sur 5."));
        screen.tap("Suivant");
        answer(screen, 25, 5);
        screen.tap("Suivant");
        // Round 4 failed: after its solution, the test ends with the two rounds passed.
        retry(screen, 25, 1, 2);
        answer(screen, 25, 1);
        screen.tap("Voir la solution");
        screen.tap("Suivant");
        // 8/20 matches the 3 and 5 right answers of the two passed rounds out of 20 questions. The
        // failed first and last rounds add nothing.
        assertTrue(screen.text(), screen.text().contains("Fin du test\nVous avez réussi 2 sur 4 partie(s) de ce test. Votre note globale est 8/20."));
    }

    @Test
    public void theTenthFailedTryEndsTheTest() {
        Screen screen = openTests();
        screen.tap(TEST_1);
        // Nine failed tries with retries, then a tenth answer, end the test. The next opening
        // starts afresh, with no restore offer.
        retry(screen, 0, 0, 9);
        answer(screen, 0, 0);
        assertTrue(screen.text(), screen.text().contains("---- dialog\nDommage\n"));
        screen.tap("Ok");
        screen.tap(TEST_1);
        assertFalse(screen.text(), screen.text().contains("Restauration du test"));
        assertTrue(screen.text(), screen.text().contains("Questions\n"));
    }

    @Test
    public void aResumedRoundIsTheRoundThatWasLeft() {
        Screen screen = openTests();
        screen.tap(TEST_1);
        retry(screen, 0, 0, 2);
        // The whole screen text is kept to compare after resuming.
        String round = screen.text();
        screen.tap("Retour");
        screen.tap(TEST_1);
        assertTrue(screen.text(), screen.text().contains("---- dialog\nRestauration du test\n"));
        screen.tap("Oui");
        assertEquals(round, screen.text());
        answer(screen, 0, 2);
        assertTrue(screen.text(), screen.text().contains("Vous avez trouvé 2 réponse(s) sur 5."));
        screen.tap("Voir la solution");
        screen.tap("Retour");
        screen.tap(TEST_1);
        screen.tap("Oui");
        // Once the solution has been seen, resuming reopens on the correction.
        assertTrue(screen.text(), screen.text().contains("Correction\n"));
        screen.tap("Retour");
        screen.tap(TEST_1);
        // Declining the restore starts the test anew, with the first spinner empty.
        screen.tap("Non");
        assertTrue(screen.text(), screen.text().contains("Questions\n") && screen.text().contains("[spinner1: ]\n"));
    }

    private static Screen openTests() {
        Screen screen = TestApp.login(TestApp.start(), "admin@app.example", "Admin2024", false);
        screen.tap("Tests d'évaluation");
        screen.tap("Accéder au module");
        return screen;
    }

    /** The MathView texts: the questions, then the five lettered answers. */
    private static List<String> shown(Screen screen) {
        List<String> blocks = new ArrayList<>();
        // The lazy DOTALL pattern takes each «…» block on its own, even when it spans lines.
        Matcher matcher = Pattern.compile("«(.*?)»", Pattern.DOTALL).matcher(screen.text());
        while (matcher.find()) {
            blocks.add(matcher.group(1));
        }
        return blocks;
    }

    private static List<String> questions(Screen screen) {
        List<String> questions = new ArrayList<>();
        // The first block holds the five questions separated by "<br>". The "n) " prefix is
        // stripped from each so that it matches a card's question text.
        for (String question : shown(screen).get(0).split("<br>")) {
            questions.add(question.replaceFirst("^\\d+\\) ", ""));
        }
        assertEquals(5, questions.size());
        return questions;
    }

    private static void retry(Screen screen, int topic, int right, int tries) {
        for (int attempt = 1; attempt <= tries; attempt++) {
            answer(screen, topic, right);
            screen.tap("Réessayer");
        }
    }

    /** Gives the first {@code right} questions their card's answer and the others another one, then «Valider». */
    private static void answer(Screen screen, int topic, int right) {
        List<String> questions = questions(screen);
        List<String> answers = shown(screen).subList(1, 6);
        for (int q = 0; q < 5; q++) {
            String expected = null;
            // Each card of the topic holds its question first and its answer second. If no card
            // matches, expected stays null.
            for (List<String> card : new MathDeck().getTopics().get(topic).values()) {
                if (card.get(0).equals(questions.get(q))) {
                    expected = card.get(1);
                }
            }
            int letter = 0;
            // Answers read "a) text<br>". For q below right the loop stops at the letter whose
            // text is the expected answer; for the others, at the first letter that differs. With
            // right 2, questions 1 and 2 get their card's answer and questions 3 to 5 a wrong one.
            while (answers.get(letter).equals((char) ('a' + letter) + ") " + expected + "<br>") != q < right) {
                letter++;
            }
            // pick returns whether that letter could be chosen.
            assertTrue(screen.pick("spinner" + (q + 1), String.valueOf((char) ('a' + letter))));
        }
        screen.tap("Valider");
    }
}
