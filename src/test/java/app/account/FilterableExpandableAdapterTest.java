/*
 * Checks that the adapter's filter narrows each group to the children matching the typed text,
 * compared without regard to case, and that an empty text brings back every group's full child
 * list. Filtering results appear later, so each one is awaited by polling the child counts.
 */
package app.account;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Ui;

/** The adapter's Filter (the Filterable side) narrows each group's children and restores them. */
@RunWith(RobolectricTestRunner.class)
public class FilterableExpandableAdapterTest {

    @Test
    public void listFilterNarrowsEachGroupAndEmptyTextRestores() {
        HashMap<String, List<String>> children = new HashMap<>();
        children.put("Analyse", Arrays.asList("Limites", "Dérivation", "Limites usuelles"));
        children.put("Algèbre", Arrays.asList("Matrices"));
        FilterableExpandableAdapter adapter = new FilterableExpandableAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("Analyse", "Algèbre"), children);
        // "LIMITES" keeps both Limites entries of Analyse in their original order, drops
        // Dérivation, and leaves Algèbre at index 1 with no children.
        adapter.getFilter().filter("LIMITES");
        Ui.waitFor(() -> adapter.getChildrenCount(0) == 2);
        assertEquals("Limites usuelles", adapter.getChild(0, 1));
        assertEquals(0, adapter.getChildrenCount(1));
        adapter.getFilter().filter("");
        Ui.waitFor(() -> adapter.getChildrenCount(0) == 3);
        assertEquals("Matrices", adapter.getChild(1, 0));
    }
}
