/*
 * Shows a searchable, expandable list of seven math chapters, each with its how-to questions, and
 * opens the PDF pages for a tapped question. loadData builds parallel tables aligned by chapter
 * position. subjects holds chapter names, tipsLists and tipsBySubject hold each chapter's question
 * titles, and pagesBySection holds one page-number array per question in the same order. initViews
 * hands subjects and tipsBySubject to a filterable adapter and wires the search box to it. On a
 * child tap it looks up the page array and swaps in a PDF fragment carrying those pages.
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

public class MethodsAndTipsFragment extends Fragment {

    public ExpandableListView methodsListView;
    public SearchView searchView;
    public FilterableExpandableAdapter adapter;
    public ArrayList<String> subjects;
    /**
     * Indexed by chapter position; entry i is the question list of subjects.get(i).
     */
    public ArrayList<List<String>> tipsLists = new ArrayList<>();
    /**
     * Keyed by chapter name and filled from tipsLists, so the adapter and the click handler read
     * the same lists.
     */
    public HashMap<String, List<String>> tipsBySubject = new HashMap<>();
    /**
     * Keyed by chapter position; each list holds one int array of PDF page numbers per question,
     * aligned by index with that chapter's entry in tipsLists.
     */
    public HashMap<Integer, List<int[]>> pagesBySection = new HashMap<>();

    public MethodsAndTipsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.methods_and_tips_fragment_summary, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        searchView = view.findViewById(R.id.search_view_method_and_tips);
        methodsListView = view.findViewById(R.id.methods_and_tips_expandable_listview);
        // Must run before the adapter is built, because the adapter receives subjects and
        // tipsBySubject.
        loadData();

        adapter = new FilterableExpandableAdapter(getActivity(), subjects, tipsBySubject);
        methodsListView.setAdapter(adapter);
        // The adapter also acts as the query listener, so typing in the search box is handed to it
        // for filtering.
        searchView.setOnQueryTextListener(adapter);
        methodsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves group clicks to the list's default expand and collapse
                // behaviour.
                return false;
            }
        });
        methodsListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Reads the tapped title from the adapter, then finds its position by name in the
                // chapter's full list, so the page lookup uses that index rather than
                // childPosition.
                String sectionName = (String) adapter.getChild(groupPosition, childPosition);
                // indexOf returns the first chapter with that name; with seven distinct names it
                // equals groupPosition.
                int chapIndex = subjects.indexOf(subjects.get(groupPosition));
                int sectionIndex = tipsBySubject.get(subjects.get(groupPosition)).indexOf(sectionName);
                Fragment fragment = new MethodAndTipsPdfFragment();
                Bundle bundle = new Bundle();
                try {
                    // Example: group 1, child 2 is the question on showing a sequence is
                    // arithmetic, so chapIndex 1 and sectionIndex 2 select the page array {47}.
                    int[] pages = pagesBySection.get(chapIndex).get(sectionIndex);
                    bundle.putIntArray("PAGES_NUMBER_TAG", pages);
                    bundle.putString("SECTION_NAME_TAG", sectionName);
                    // The chapter number is sent 1-based, so the first chapter goes out as 1.
                    bundle.putInt("CHAP_INDEX_TAG", chapIndex + 1);
                    fragment.setArguments(bundle);
                    // Replaces the container's content under the tag pdfReaderFragment;
                    // addToBackStack lets Back return to this list.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "pdfReaderFragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                catch (NullPointerException e1) {
                    GoBackDialogFragment goBackDialogFragment = new GoBackDialogFragment();
                    Bundle argXYZBundle = new Bundle();
                    argXYZBundle.putString("message", "Désolé, impossible d'ouvrir les pages associées à cette section (Code 01)");
                    goBackDialogFragment.setArguments(argXYZBundle);
                    goBackDialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragmentForErrorMessage");
                }
                catch (ArrayIndexOutOfBoundsException e2) {
                    Toast.makeText(getContext(), "Pas encore de pages associées à cette section", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }


    /**
     * Fills all lookup tables in a fixed order. It runs each time the view is created, and
     * tipsLists starts anew each time, so indices 0–6 point at the fresh lists.
     */
    public void loadData() {
        // subjects and tipsLists are recreated, while tipsBySubject and pagesBySection are reused;
        // their put calls overwrite the same keys, so a second run leaves no stale entries.
        subjects = new ArrayList<>();
        tipsLists = new ArrayList<>();
        subjects.add("Nombres complexes");
        subjects.add("Suites numériques");
        subjects.add("Fonctions numériques – log et expo");
        subjects.add("Intégrales");
        subjects.add("Matrices et systèmes");
        subjects.add("Arithmétique");
        subjects.add("Transformations planes");

        // Inserting at indices 0 to 6 in order keeps each list aligned with the chapter at the
        // same position in subjects; Arrays.asList returns fixed-size lists.
        tipsLists.add(0, Arrays.asList("Comment écrire un produit ou un quotient de nombres complexes sous forme algébrique ?", "Comment calculer le module d’un nombre complexe ?", "Comment calculer l’argument d’un nombre complexe non nul ?", "Comment interpréter géométriquement le module d’un complexe ?", "Comment déterminer le quatrième sommet d’un parallélogramme en utilisant les nombre complexes ?", "Comment écrire un complexe non nul z=a+ib avec a, b ∈ R, sous forme trigonométrique ?", "Comment passer de la forme trigonométrique d’un nombre complexe à sa forme algébrique ?", "Comment écrire un complexe non nul z=a+ib avec a, b ∈ R, sous forme exponentielle ?", "Comment calculer les racines carrées d’un nombre complexe Z ?", "Quelles sont les étapes de résolution d’une équation du second degré ?"));
        tipsLists.add(1, Arrays.asList("Comment calculer un terme Uk d'une suite numérique (Un) pour k ∈ N ?", "Comment étudier le sens de variation d’une suite ?", "Comment montrer qu’une suite (Un) est arithmétique ?", "Comment montrer qu’une suite (Un) est géométrique ?", "Comment montrer qu’une suite (Un) n'est pas arithmétique ?", "Comment montrer qu’une suite (Un) n'est pas géométrique ?", "Comment exprimer le terme général d’une suite arithmétique ?", "Comment exprimer le terme général d’une suite géométrique ?", "Comment démontrer qu’une suite est majorée ?", "Comment démontrer qu’une suite est minorée ?"));
        // Chapter 2 is the longest, with 17 questions; its pagesBySection entry also has 17
        // arrays.
        tipsLists.add(2, Arrays.asList("Comment déterminer l'ensemble de définition d'une fonction ?", "Comment montrer qu'une fonction f est paire ?", "Comment montrer qu'une fonction f est impaire ?", "Comment étudier la parité d'une fonction ?", "Comment interpréter graphiquement la parité d'une fonction f ?", "Comment montrer qu'un point A(a;b) est centre de symétrie de la courbe représentative d'une fonction f ?", "Comment montrer qu'une droite d'équation x=a est axe de symétrie de la courbe représentative d'une fonction f ?", "Comment utiliser le Théorème des Valeurs Intermédiaires pour montrer l’existence d’une solution de l’équation f(x)=0 dans un intervalle I =[a,b] ?", "Comment montrer l’équation f(x)=0 admet au moins une solution dans un intervalle I ?", "Comment utiliser le Théorème des Valeurs Intermédiaires (T.V.I.) pour dénombrer les solutions d’une équation f(x)=0 ?", "Comment montrer que l’équation f(x)=k admet au moins une solution dans un intervalle I ?", "Comment utiliser le Théorème des Valeurs Intermédiaires (T.V.I.) pour dénombrer les solutions d’une équation f(x)=k ?", "Comment montrer que la réciproque d’une fonction f est dérivable sur un intervalle J ?", "Comment calculer la dérivée de la réciproque d’une fonction bijective ?", "Comment trouver l’expression de la réciproque d’une fonction bijective f ?", "Comment résoudre une équation avec exponentielles ?", "Comment résoudre une équation avec des logarithmes ?"));
        tipsLists.add(3, Arrays.asList("Comment calculer la valeur moyenne d’une fonction f sur un intervalle [a, b] ?", "Comment calculer la dérivée d’une fonction définie par intégrale ?", "Commet choisir u et v' dans une intégration par parties d’une fonction f(x) ?", "Comment exprimer à l’aide d’une intégrale l’aire délimitée par l’axe des abscisses, la courbe Cf et les droites d’équations x = a et x = b ?"));
        tipsLists.add(4, Arrays.asList("Comment calculer le déterminant d’une matrice carrée d'ordre 2", "Comment trouver la matrice inverse d’une matrice carrée d'ordre 2", "Comment calculer le déterminant d’une matrice carrée d'ordre 3", "Comment calculer le déterminant d’une matrice carrée d'ordre 3 par la règle de Sarrus"));
        tipsLists.add(5, Arrays.asList("Comment déterminer si un nombre entier n est premier ?", "Comment déterminer le PGCD de deux nombres en utilisant l’algorithme d’Euclide ?", "Comment déterminer le PGCD de deux nombres en utilisant l’algorithme des différences ?"));
        tipsLists.add(6, Arrays.asList("Comment montrer l’existence d’une unique rotation r dans le plan qui transforme (A,B) en (A',B') ?", "Comment déterminer l’angle d’une rotation r dans le plan qui transforme (A,B) en (A',B') ?", "Comment déterminer le centre d’une rotation r dans le plan qui transforme (A,B) en (A',B') ?", "Comment montrer l’existence d’une unique similitude directe s dans le plan qui transforme (A,B) en (A',B') ?", "Comment déterminer l’angle d’une similitude plane directe s qui transforme (A,B) en (A',B') ?", "Comment déterminer le rapport d’une similitude plane directe s qui transforme (A,B) en (A',B') ?"));

        // Pairs names and lists by position, so subjects and tipsLists need the same order and
        // length; a shorter tipsLists would throw here.
        for (int i = 0; i < subjects.size(); i++) {
            tipsBySubject.put(subjects.get(i), tipsLists.get(i));
        }

        // Per chapter there are 10, 10, 17, 4, 4, 3 and 6 page arrays, matching the tipsLists
        // sizes; adding a question means adding its page array at the same index. Chapter 0,
        // question 0 opens pages 9 and 10.
        pagesBySection.put(0, Arrays.asList(new int[]{9, 10}, new int[]{12, 13, 14}, new int[]{16, 17, 18}, new int[]{20}, new int[]{22}, new int[]{24, 25}, new int[]{27}, new int[]{29, 30}, new int[]{32, 33}, new int[]{35, 36, 37}));
        pagesBySection.put(1, Arrays.asList(new int[]{39, 40}, new int[]{42, 43, 44, 45}, new int[]{47}, new int[]{49}, new int[]{51}, new int[]{53}, new int[]{55}, new int[]{57}, new int[]{59, 60}, new int[]{62, 63}));
        pagesBySection.put(2, Arrays.asList(new int[]{65, 66, 67, 68}, new int[]{70}, new int[]{72, 73}, new int[]{75, 76}, new int[]{78, 79, 80}, new int[]{82, 83}, new int[]{85, 86}, new int[]{88}, new int[]{90, 91}, new int[]{93, 94}, new int[]{96, 97}, new int[]{99, 100, 101, 102}, new int[]{104, 105}, new int[]{107, 108}, new int[]{110, 111}, new int[]{113, 114, 115, 116, 117}, new int[]{119, 120, 121, 122, 123}));
        pagesBySection.put(3, Arrays.asList(new int[]{125, 126}, new int[]{128, 129, 130, 131}, new int[]{133, 134, 135, 136, 137}, new int[]{140, 141, 142}));
        // Page numbers are not in chapter order: chapter 4 uses 173 to 182, after chapters 5 and 6
        // at 144 to 171, so entries must follow the PDF layout rather than the order of this list.
        pagesBySection.put(4, Arrays.asList(new int[]{173}, new int[]{175, 176}, new int[]{178, 179}, new int[]{181, 182}));
        pagesBySection.put(5, Arrays.asList(new int[]{144, 145}, new int[]{147, 148, 149}, new int[]{151, 152}));
        pagesBySection.put(6, Arrays.asList(new int[]{154, 155}, new int[]{157, 158}, new int[]{160, 161, 162}, new int[]{164, 165}, new int[]{167, 168}, new int[]{170, 171}));

    }

}
