/*
 * Shows the symbol and notation sections in an expandable list and, when a section header is
 * tapped, opens the symbols PDF at that section's pages in an offline reader fragment.
 * onCreateView inflates the layout and calls bindViews, which fills the titles and page table,
 * attaches the adapter and registers the click listener. The listener turns the group position
 * into a page array and a one-based chapter index, passes them through a Bundle and swaps the
 * container to the reader. Lookup failures show a dialog or a toast instead.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oblavik.mathobac.R;

/**
 * Le fragment pour afficher les symboles et notations.
 */

public class SymbolsAndNotationsFragment extends Fragment {
    public SearchView searchView;
    public ExpandableListView listView;
    public GroupedListAdapter adapter;

    public ArrayList<String> sectionTitles;
    public ArrayList<List<String>> childItems = new ArrayList<>();
    public HashMap<String, List<String>> itemsByTitle = new HashMap<>();
    /**
     * Maps a group position to a list of page arrays; only the first array of each list is used by
     * the click handler.
     */
    public HashMap<Integer, List<int[]>> pageRanges= new HashMap<>();

    private void bindViews(View view) {
        searchView = view.findViewById(R.id.search_view_symbols_and_notations);
        listView = view.findViewById(R.id.symbols_and_notations_expandable_listview);
        // Must run before the adapter is built, since the adapter receives sectionTitles and would
        // otherwise get null.
        populateSectionData();
        adapter = new GroupedListAdapter (getActivity(), sectionTitles);
        listView.setAdapter(adapter);


        // Group taps open the reader instead of relying only on expansion; titles are distinct, so
        // indexOfChap equals groupPosition.
        listView.setOnGroupClickListener (new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Donne l'index (le chap) en fonction de la position de la section (groupPosition)
                int indexOfChap = getSectionTitles(SymbolsAndNotationsFragment.this)
                        .indexOf(getSectionTitles(SymbolsAndNotationsFragment.this).get(groupPosition));
                Fragment fragment = new OfflinePdfReaderFragment();
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("FILE_NAME_TAG", SessionStore.SymbolsPdfName);
                    bundle.putString("PDF_PASSWORD_TAG", "PDF_PASSWORD_PLACEHOLDER");
                    // Looks up the page list for the tapped index and takes its first array, e.g.
                    // group 2 gives {2}; a missing key makes get return null, so the following
                    // get(0) throws the NullPointerException caught below.
                    bundle.putIntArray("PAGES_NUMBER_TAG",
                            (int[]) ((List) getPageRanges(SymbolsAndNotationsFragment.this).get(indexOfChap)).get(0));
                    // Chapter index is one-based for the reader, so group 0 is sent as 1.
                    bundle.putInt("CHAP_INDEX_TAG", indexOfChap + 1);
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, fragment, "pdfReaderFragment");
                    // Adding to the back stack lets the back button return to this list instead of
                    // leaving the activity.
                    transaction.addToBackStack(null);
                    transaction.commit();
                } catch (NullPointerException npe) {
                    GoBackDialogFragment goBackDialogFragment = new GoBackDialogFragment();
                    Bundle bundle2 = new Bundle();
                    String message = "Désolé, impossible d'ouvrir les pages associées à cette section (Code " + "01)";
                    bundle2.putString("message", message);
                    goBackDialogFragment.setArguments(bundle2);
                    goBackDialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragmentForErrorMessage");
                } catch (ArrayIndexOutOfBoundsException aioofe) {
                    Toast.makeText(getContext(), "Pas encore de pages associées à cette section", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the default expand and collapse handling of the group in
                // place.
                return false;
            }
        });
    }

    public void populateSectionData() {
        // A fresh list is created on each call, so recreating the view does not duplicate titles;
        // put on pageRanges likewise overwrites existing keys.
        sectionTitles = new ArrayList<>();

        //Pour l'instant, titres codés en dur :(
        sectionTitles.add("Alphabet grec");
        sectionTitles.add("Ensembles de nombres");
        sectionTitles.add("Relations et opérations entre ensembles");
        sectionTitles.add("Logique");
        sectionTitles.add("Probabilités");
        sectionTitles.add("Analyse");
        sectionTitles.add("Algèbre");
        sectionTitles.add("Géométrie");

        // Each section i points to the single page i of the symbols PDF.
        pageRanges.put(0, Arrays.asList(new int[] {0}));
        pageRanges.put(1, Arrays.asList(new int[] {1}));
        pageRanges.put(2, Arrays.asList(new int[] {2}));
        pageRanges.put(3, Arrays.asList(new int[] {3}));
        pageRanges.put(4, Arrays.asList(new int[] {4}));
        pageRanges.put(5, Arrays.asList(new int[] {5}));
        pageRanges.put(6, Arrays.asList(new int[] {6}));
        pageRanges.put(7, Arrays.asList(new int[] {7}));
    }

    /**
     * Raw return types, which is why the click handler casts the looked-up value to List and
     * int[].
     */
    public static ArrayList getSectionTitles(SymbolsAndNotationsFragment fragment) { return fragment.sectionTitles; }
    public static HashMap getPageRanges(SymbolsAndNotationsFragment fragment) { return fragment.pageRanges; }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_symbols_and_notations, container, false);
        bindViews(view);
        return view;
    }
}
