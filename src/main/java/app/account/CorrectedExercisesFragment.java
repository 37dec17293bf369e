/*
 * Shows corrected math exercises as an expandable list of seven sections, each holding numbered
 * exercises, and opens a chosen exercise in a PDF reader fragment. onCreateView inflates the
 * layout and calls initViews, which builds the section data through initSections, binds the
 * filterable adapter to both the list and the search field, and installs the click listeners. It
 * then reads the user's category and payment states, either from shared preferences or from
 * SessionStore. A child click finds the exercise's place in its full section and checks it against
 * SessionStore's paid list and the user's rights. It then either starts PaymentRouter or hands the
 * PDF file name and the exercise and correction page numbers to OnlinePdfReaderFragment.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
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
 * Silences the IDE's possible-null warnings on calls such as getActivity() and the map lookups
 * below.
 */
@SuppressWarnings("ConstantConditions")
public class CorrectedExercisesFragment extends Fragment {

    public String userCategory;
    /**
     * Compared with "PAID" on every child click, as is userCategory with the admin values, so all
     * three must be non-null by the time a child is clicked.
     */
    public String fullSubscription, correctedPaymentStatus;
    public ArrayList<String> sectionNames; //Les noms de categories, autrement dit les noms des sections
    public ArrayList<List<String>> exerciseGroups = new ArrayList<>();//Les différentes listes des noms d'exercices par section
    public HashMap<String, List<String>> sectionExercises = new HashMap<>(); //Les exercices appartenant à chaque section.
    /**
     * Keyed by section index 0 to 6; the list holds one int array of PDF page numbers per
     * exercise, in exercise order.
     */
    public HashMap<Integer, List<int[]>> pagesBySection = new HashMap<>();//Les différentes listes des pages associées à chaque section
    /**
     * Same keys and order as pagesBySection; entry i holds the correction pages of exercise i.
     */
    public HashMap<Integer, List<int[]>> correctionPagesBySection = new HashMap<>();//Les pages des corrigés des exercices associées à chaque section
    public FilterableExpandableAdapter adapter;
    /**
     * Reassigned once per section in initSections, so after it runs this holds the last section's
     * names.
     */
    public List<String> currentExerciseNames;// La liste des exercices de chaque section
    /**
     * Each count must equal the number of entries in pagesBySection and correctionPagesBySection
     * for the same section, because the exercise's place in its section is used as the list index. A count
     * above the list size shows a child whose click throws ArrayIndexOutOfBoundsException and ends
     * in the toast below.
     */
    public final int exerciseCountChapter1 = 27, exerciseCountChapter2 = 25, exerciseCountChapter3 = 12,
            exerciseCountChapter4 = 15, exerciseCountChapter5 = 6, exerciseCountChapter6 = 7, exerciseCountChapter7 = 12;
    /**
     * Produces labels "Exercice 1", "Exercice 2" and so on, which are unique within a section, so
     * indexOf on a label gives back its position.
     */
    public final String exercisePrefix = "Exercice ";
    public ExpandableListView exercisesListView;
    public SearchView searchView;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay.
     */
    public CorrectedExercisesFragment() {

    }

    public SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment framework.
        View view = inflater.inflate(R.layout.fragment_summary_corrected_exercises, container, false);
        // Runs before the user fields below are set; this works because those fields are only read
        // inside the child click listener, after the user acts.
        initViews(view);


        // The private "USER_SESSION" file is where the stay-logged-in state and the user's tags
        // are kept.
        preferences = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);

        // Only the presence of the stay-logged-in key is tested, not its value: if it is present,
        // all three values come from preferences, otherwise from SessionStore's saved static
        // fields.
        userCategory = preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE") ?
                preferences.getString("USER_CATEGORY_TAG", null) : SessionStore.savedCategory;
        fullSubscription = preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE") ?
                preferences.getString("FULL_SUBSCRIPTION_TAG", null) : SessionStore.savedFullSubscription;
        correctedPaymentStatus = preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE") ?
                preferences.getString("CORRECTED_EXERCISES_PAYMENT_TAG", null) : SessionStore.savedCorrectedSubscription;

        return view;
    }

    private void initViews(View view) {
        // The search field and the list must both be found before initSections and the adapter
        // setup, which wire them together.
        searchView = view.findViewById(R.id.search_view_corrected_exercises);


        exercisesListView = view.findViewById(R.id.corrected_exercises_expandable_listview);

        //Creating and adding exercises to the list and to sections
        initSections();

        //Display the exercises
        adapter = new FilterableExpandableAdapter(getActivity(), sectionNames, sectionExercises);
        // The adapter is built from sectionNames and sectionExercises, so initSections must have
        // filled both before this point.
        exercisesListView.setAdapter(adapter);
        // The adapter also acts as the query listener, so typing in the search field drives its
        // filtering.
        searchView.setOnQueryTextListener(adapter);

        exercisesListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {

                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group as usual.
                return false;
            }
        });

        /*Au clic sur un exercice, je verifie d'abord s'il y'a une restriction sur la consultation
         * de ses exercices( pages associées)avant de proceder à un quelconque calcul*/
        exercisesListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Holds the exercise label at the clicked position, such as "Exercice 3", even
                // though the variable is named for a section.
                String sectionName = (String) adapter.getChild(groupPosition, childPosition);
                // The exercise's place in its whole section, whatever the search field shows.
                int exerIndex = sectionExercises.get(sectionNames.get(groupPosition)).indexOf(sectionName);

                // Gate for paid exercises: SessionStore.pagesBySection holds, per section, the
                // exercise indexes that are not free. ADMIN, SUPER_ADMIN, a PAID full
                // subscription or a PAID corrected-exercises payment each bypasses the gate.
                if (SessionStore.pagesBySection.get(groupPosition).contains(exerIndex) && !userCategory.equals("ADMIN") && !userCategory.equals("SUPER_ADMIN")
                        && !fullSubscription.equals("PAID") && !correctedPaymentStatus.equals("PAID")) {

                    //Si cet exo n'est pas gratuit et si l'utiliateur n'a pas d'abonnement quelconque
                    //je redirige directement vers le paiement
                    new PaymentRouter(getActivity(), 3);
                } else {
                    // Section names are unique, so this returns groupPosition itself, for example
                    // 0 for "Nombres complexes".
                    int chapterIndex1 = sectionNames.indexOf(sectionNames.get(groupPosition));

                    //Creating our instance
                    Fragment onlinePdfReaderFragment = new OnlinePdfReaderFragment();
                    Bundle bundle = new Bundle();
                    try {
                        // Stores 1 when the exercise is in SessionStore's paid list, which only
                        // happens here for users who passed the gate, and 0 otherwise.
                        bundle.putInt("IS_PAID_EXO_TAG", SessionStore.pagesBySection.get(groupPosition).contains(exerIndex) ? 1 : 0);
                        bundle.putString("FILE_NAME_TAG", getPdfFileName(chapterIndex1));
                        bundle.putString("PDF_PASSWORD_TAG", "PDF_PASSWORD_PLACEHOLDER");
                        // A section key missing from the map makes get return null and throws
                        // NullPointerException, which leads to the dialog below; an index past the
                        // list end leads to the toast.
                        bundle.putIntArray("EXERCISE_PAGES_NUMBER_TAG", pagesBySection.get(chapterIndex1).get(exerIndex));
                        bundle.putIntArray("EXERCISE_CORRECTION_PAGES_NUMBER_TAG", correctionPagesBySection.get(chapterIndex1).get(exerIndex));
                        bundle.putString("SECTION_NAME_TAG", sectionName);
                        // Passed 1-based, so "Nombres complexes" is sent as 1.
                        bundle.putInt("CHAP_INDEX_TAG", chapterIndex1 + 1);

                        onlinePdfReaderFragment.setArguments(bundle);

                  /*Launching the OnlinePdfReaderFragment*/
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        // Adding to the back stack lets the back button return from the reader to
                        // this list.
                        ft.replace(R.id.fragment_container, onlinePdfReaderFragment, "onlinePDFReaderFragment");
                        ft.addToBackStack(null);
                        ft.commit();
                    } catch (NullPointerException e) {
                        // The dialog carries a fixed message naming Code 01 to tell the user the
                        // pages could not be opened.
                        GoBackDialogFragment goBackDialogFragment = new GoBackDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("message", "Désolé, impossible d'ouvrir les pages associées à cette section (Code 01)");
                        goBackDialogFragment.setArguments(args);
                        goBackDialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragmentForErrorMessage");
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Toast.makeText(getContext(), "Pas encore de pages associées à cette section", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false reports the child click as not consumed.
                return false;
            }
        });//end setOnChildClickListener(...)

    }

    /**
     * Builds, in order, the section names, one label list per section, the name-to-list map, and
     * the two page tables; every list is indexed by section position, so all of them must follow
     * the same section order.
     */
    public void initSections() {
        //Creating sections
        sectionNames = new ArrayList<>();

        //Adding sections name
        sectionNames.add("Nombres complexes");
        // The order of these additions sets each section's group position, the key for both page
        // tables and the case in getPdfFileName.
        sectionNames.add("Fonctions et integrales");
        sectionNames.add("Suites numériques");
        sectionNames.add("Arithmétique");
        sectionNames.add("Matrices et systèmes linéaires");
        sectionNames.add("Probabilités");
        sectionNames.add("Géométrie");

        //Adding exercises name
        currentExerciseNames = new ArrayList<>();
        // Section 0 gets 27 labels, "Exercice 1" to "Exercice 27", matching the 27 page entries
        // put in both tables for key 0.
        for (int i = 0; i < exerciseCountChapter1; i++) {
            currentExerciseNames.add(exercisePrefix + (i + 1));
        }
        exerciseGroups.add(currentExerciseNames);// exercises belonging to section "Nombres complexes"

        currentExerciseNames = new ArrayList<>();
        for (int i = 0; i < exerciseCountChapter2; i++) {
            currentExerciseNames.add(exercisePrefix + (i + 1));
        }
        exerciseGroups.add(currentExerciseNames);// exercises belonging to section "Fonctions Integrales"

        currentExerciseNames = new ArrayList<>();
        for (int i = 0; i < exerciseCountChapter3; i++) {
            currentExerciseNames.add(exercisePrefix + (i + 1));
        }
        exerciseGroups.add(currentExerciseNames);// exercises belonging to section "Suites numériques"

        currentExerciseNames = new ArrayList<>();
        for (int i = 0; i < exerciseCountChapter4; i++) {
            currentExerciseNames.add(exercisePrefix + (i + 1));
        }
        exerciseGroups.add(currentExerciseNames);// exercises belonging to section "Arithmétique"

        currentExerciseNames = new ArrayList<>();
        for (int i = 0; i < exerciseCountChapter5; i++) {
            currentExerciseNames.add(exercisePrefix + (i + 1));
        }
        exerciseGroups.add(currentExerciseNames);// exercises belonging to section "Matrices et systèmes linéaires"

        currentExerciseNames = new ArrayList<>();
        for (int i = 0; i < exerciseCountChapter6; i++) {
            currentExerciseNames.add(exercisePrefix + (i + 1));
        }
        exerciseGroups.add(currentExerciseNames);// exercises belonging to section "Probabilités"

        currentExerciseNames = new ArrayList<>();
        for (int i = 0; i < exerciseCountChapter7; i++) {
            currentExerciseNames.add(exercisePrefix + (i + 1));
        }
        exerciseGroups.add(currentExerciseNames);// exercises belonging to section "Géométrie"

        //Making match SectionsNames and SectionExercises
        for (int i = 0; i < sectionNames.size(); i++) {
            sectionExercises.put(sectionNames.get(i), exerciseGroups.get(i));
        }

        // Called here, ahead of any child click that reads SessionStore.pagesBySection.
        SessionStore.initialize();

        //Adding page numbers to each exercise EACH PAGES NUMBER TUPLE EQUALS COUNT EXERCICES IN EACH SECTION
        pagesBySection.put(0, Arrays.asList(
                new int[]{1}, new int[]{5}, new int[]{8}, new int[]{11}, new int[]{16}, new int[]{18}, new int[]{20}, new int[]{23}, new int[]{26},
                new int[]{29}, new int[]{34, 35}, new int[]{43}, new int[]{48, 49}, new int[]{55}, new int[]{58}, new int[]{62}, new int[]{65},
                new int[]{68}, new int[]{72}, new int[]{75, 76}, new int[]{84, 85}, new int[]{98}, new int[]{106, 107}, new int[]{113, 114}, new int[]{127, 128},
                new int[]{136}, new int[]{140}));

        // Entry 10 here, pages 36 to 42, corrects exercise 11, whose pages 34 and 35 are entry 10
        // of the table above.
        correctionPagesBySection.put(0, Arrays.asList(
                new int[]{2, 3, 4}, new int[]{6, 7}, new int[]{9, 10}, new int[]{12, 13, 14, 15}, new int[]{17}, new int[]{19}, new int[]{21, 22}, new int[]{24, 25},
                new int[]{27, 28}, new int[]{30, 31, 32, 33}, new int[]{36, 37, 38, 39, 40, 41, 42}, new int[]{44, 45, 46, 47}, new int[]{50, 51, 52, 53, 54}, new int[]{56, 57}, new int[]{59, 60, 61}, new int[]{63, 64},
                new int[]{66, 67}, new int[]{69, 70, 71}, new int[]{73, 74}, new int[]{77, 78, 79, 80, 81, 82, 83},
                new int[]{86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97}, new int[]{99, 100, 101, 102, 103, 104, 105},
                new int[]{108, 109, 110, 111, 112}, new int[]{115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126},
                new int[]{129, 130, 131, 132, 133, 134, 135}, new int[]{137, 138, 139}, new int[]{141, 142, 143}));

        // Section 1 lists 25 entries in each table, matching exerciseCountChapter2.
        pagesBySection.put(1, Arrays.asList(
                new int[]{1}, new int[]{4}, new int[]{7}, new int[]{10}, new int[]{14}, new int[]{17},
                new int[]{26, 27}, new int[]{36, 37}, new int[]{43, 44}, new int[]{50, 51}, new int[]{68, 69, 70}, new int[]{85, 86}, new int[]{97, 98}, new int[]{109},
                new int[]{115, 116}, new int[]{127, 128}, new int[]{140, 141}, new int[]{154, 155}, new int[]{169, 170}, new int[]{181, 182, 183}, new int[]{198, 199},
                new int[]{207, 208}, new int[]{218, 219}, new int[]{231, 232}, new int[]{245, 246}));

        correctionPagesBySection.put(1, Arrays.asList(
                new int[]{2, 3}, new int[]{5, 6}, new int[]{8, 9}, new int[]{11, 12, 13}, new int[]{15, 16},
                new int[]{18, 19, 20, 21, 22, 23, 24, 25}, new int[]{28, 29, 30, 31, 32, 33, 34, 35}, new int[]{38, 39, 40, 41, 42},
                new int[]{45, 46, 47, 48, 49}, new int[]{52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67}, new int[]{71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84},
                new int[]{87, 88, 89, 90, 91, 92, 93, 94, 95, 96}, new int[]{99, 100, 101, 102, 103, 104, 105, 106, 107, 108}, new int[]{110, 111, 112, 113, 114}, new int[]{117, 118, 119, 120, 121, 122, 123, 124, 125, 126},
                new int[]{129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139}, new int[]{142, 143, 144, 145, 146, 147, 148, 149, 150, 151, 152, 153}, new int[]{156, 157, 158, 159, 160, 161, 162, 163, 164, 165, 166, 167, 168}, new int[]{171, 172, 173, 174, 175, 176, 177, 178, 179, 180},
                new int[]{184, 185, 186, 187, 188, 189, 190, 191, 192, 193, 194, 195, 196, 197}, new int[]{200, 201, 202, 203, 204, 205, 206}, new int[]{209, 210, 211, 212, 213, 214, 215, 216, 217},
                new int[]{220, 221, 222, 223, 224, 225, 226, 227, 228, 229, 230}, new int[]{233, 234, 235, 236, 237, 238, 239, 240, 241, 242, 243, 244}, new int[]{247, 248, 249, 250, 251, 252, 253, 254, 255, 256, 257}));

        pagesBySection.put(2, Arrays.asList(
                new int[]{1}, new int[]{4}, new int[]{8}, new int[]{11}, new int[]{14}, new int[]{20}, new int[]{24}, new int[]{32}, new int[]{34}, new int[]{38}, new int[]{41}, new int[]{44}));

        correctionPagesBySection.put(2, Arrays.asList(
                new int[]{2, 3}, new int[]{5, 6, 7}, new int[]{9, 10}, new int[]{12, 13}, new int[]{15, 16, 17, 18, 19}, new int[]{21, 22, 23},
                new int[]{25, 26, 27, 28, 29, 30, 31}, new int[]{33}, new int[]{35, 36, 37}, new int[]{39, 40}, new int[]{42, 43}, new int[]{45, 46, 47, 48, 49, 50}));

        pagesBySection.put(3, Arrays.asList(
                new int[]{1}, new int[]{6}, new int[]{11}, new int[]{14}, new int[]{21}, new int[]{26}, new int[]{31}, new int[]{40}, new int[]{45, 46},
                new int[]{53}, new int[]{55}, new int[]{64}, new int[]{66}, new int[]{68}, new int[]{70}));

        correctionPagesBySection.put(3, Arrays.asList(
                new int[]{2, 3, 4, 5}, new int[]{7, 8, 9, 10}, new int[]{12, 13}, new int[]{15, 16, 17, 18, 19, 20}, new int[]{22, 23, 24, 25},
                new int[]{27, 28, 29, 30}, new int[]{32, 33, 34, 35, 36, 37, 38, 39}, new int[]{41, 42, 43, 44}, new int[]{47, 48, 49, 50, 51, 52},
                new int[]{54}, new int[]{56, 57, 58, 59, 60, 61, 62, 63}, new int[]{65}, new int[]{67}, new int[]{69},
                new int[]{71, 72, 73}));

        // Exercises may span several pages, as in entry 4 here with pages 15 and 16, whose
        // correction runs from 17 to 25.
        pagesBySection.put(4, Arrays.asList(
                new int[]{1}, new int[]{3}, new int[]{7}, new int[]{12}, new int[]{15, 16}, new int[]{26}));

        correctionPagesBySection.put(4, Arrays.asList(
                new int[]{2}, new int[]{4, 5, 6}, new int[]{8, 9, 10, 11},
                new int[]{13, 14}, new int[]{17, 18, 19, 20, 21, 22, 23, 24, 25}, new int[]{27, 28}));

        pagesBySection.put(5, Arrays.asList(
                new int[]{1, 2}, new int[]{7}, new int[]{11}, new int[]{13}, new int[]{15}, new int[]{17}, new int[]{19}));

        correctionPagesBySection.put(5, Arrays.asList(
                new int[]{3, 4, 5, 6}, new int[]{8, 9, 10}, new int[]{12}, new int[]{14}, new int[]{16}, new int[]{18}, new int[]{20}));

        pagesBySection.put(6, Arrays.asList(
                new int[]{1}, new int[]{3}, new int[]{6, 7}, new int[]{12, 13}, new int[]{17, 18}, new int[]{28, 29}, new int[]{37, 38},
                new int[]{49, 50}, new int[]{60, 61}, new int[]{70, 71}, new int[]{84, 85}, new int[]{93, 94}));

        correctionPagesBySection.put(6, Arrays.asList(
                new int[]{2}, new int[]{4, 5}, new int[]{8, 9, 10, 11}, new int[]{14, 15, 16}, new int[]{19, 20, 21, 22, 23, 24, 25, 26, 27},
                new int[]{30, 31, 32, 33, 34, 35, 36}, new int[]{39, 40, 41, 42, 43, 44, 45, 46, 47, 48},
                new int[]{51, 52, 53, 54, 55, 56, 57, 58, 59}, new int[]{62, 63, 64, 65, 66, 67, 68, 69},
                new int[]{72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83},
                new int[]{86, 87, 88, 89, 90, 91, 92}, new int[]{95, 96, 97, 98, 99}));
    }

    /**
     * Return the "pdf" filename of the selected section
     *
     * @param selectedSection is the index of the section selected by user
     *                        return the correct pdf filename
     */
    public String getPdfFileName(int selectedSection) {
        // The case number is the section's position in sectionNames; indexes outside 0 to 6 fall
        // to the default branch.
        switch (selectedSection) {
            case 0:
                return "Complexes.pdf";
            case 1:
                return "FonctionsIntegrales.pdf";
            case 2:
                return "Suites.pdf";
            case 3:
                return "Aritmetique.pdf";
            case 4:
                return "Matrices.pdf";
            case 5:
                return "Probabilites.pdf";
            case 6:
                return "Geometrie.pdf";
            default:
                return "";
        }
    }
}
