/*
 * Shows the list of practice tests and opens the chosen one in QuestionAnswerFragment, passing its
 * list position as TEST_INDEX. onCreateView inflates the layout, and initViews fills the titles,
 * sets the adapter and installs a group click handler. That handler reads the
 * TEST_EVALUATION_BACKUP preferences. When the saved state belongs to the clicked test, the user
 * chooses between keeping the backup and clearing it before the test opens. Every path replaces
 * the fragment container and adds the change to the back stack, so back returns to this list.
 */
package app.account;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import oblavik.mathobac.R;

public class TestEvaluationSummaryFragment extends Fragment {
   /*******************  ATTRIBUTES **************************/
   public SearchView searchView;
   /**
    * testTitles comes from loadTestTitles and is handed to the adapter, so its order fixes which
    * index each title sends.
    */
   public ExpandableListView testListView;
   public GroupedListAdapter testAdapter;
   public ArrayList<String> testTitles;

   /*-------------------------------------------------------------------------------------------------------------*
    *------------------------------------------ Business Methods
    *-------------------------------------------------------------------------------------------------------------*/
    /*-------------------------------------------------------------------------------------------------------------*
     *-----------------  instantiate layout items
     *-------------------------------------------------------------------------------------------------------------*/
   private void initViews (View rootView) {
    // Titles must be loaded before the adapter is created, because the adapter is built from the
    // list as it stands at that point.
    searchView = rootView.findViewById (R.id.search_view_test_evaluation_summary);
    testListView = rootView.findViewById (R.id.test_evaluation_summary_expandable_listview);
    //load tests titles
    loadTestTitles ();
    //create and set the custom adapter to the list view
    testAdapter = new GroupedListAdapter (getActivity (), testTitles);
    testListView.setAdapter (testAdapter);
    //attach a listener to list items
    testListView.setOnGroupClickListener (new ExpandableListView.OnGroupClickListener () {
      @Override
      public boolean onGroupClick (ExpandableListView parent, View v, final int groupPosition, long id) {
        //load the test into view
        final QuestionAnswerFragment questionFragment = new QuestionAnswerFragment ();
        Bundle bundle = new Bundle ();
        // groupPosition starts at 0, so the first title, Test 1, sends TEST_INDEX 0.
        bundle.putInt ("TEST_INDEX", groupPosition);
        questionFragment.setArguments (bundle);
        //if this test was left unfinished, ask the user whether to resume it
        boolean resume = false;
        SharedPreferences preferences = getActivity ().getSharedPreferences ("TEST_EVALUATION_BACKUP", 0); //private mode
        // Resume is offered only when a backup exists, its flag is SAVED and its stored index
        // equals this position; the -1 default can never match, since positions start at 0.
        if (preferences.contains ("TEST_FLAG")) {
          if (preferences.getString ("TEST_FLAG", null).equals ("SAVED")) {
            if (preferences.getInt ("TEST_INDEX", -1) == groupPosition) { //this is the saved test
              resume = true;
            } else {
              resume = false;
            }
          }
        }
        if (resume) { //this test was saved, prompt the user about resuming it
          new AlertDialog.Builder (getActivity ())
              .setTitle ("Restauration du test")
              .setMessage ("Voulez-vous reprendre ce test à partir de là où il s'est arrêté ?")
              .setPositiveButton ("Oui", new DialogInterface.OnClickListener () {
                  @Override
                  public void onClick (DialogInterface dialog, int which) {
                    // Yes leaves the backup untouched, so the saved state is still stored when the
                    // test opens.
                    FragmentTransaction transaction = getActivity ().getSupportFragmentManager ().beginTransaction ()
                           .replace (R.id.fragment_container, questionFragment, "questionAnswerFragment");
                    transaction.addToBackStack (null);
                    transaction.commit ();
                  }
              })
              .setNegativeButton ("Non", new DialogInterface.OnClickListener () {
                  @Override
                  public void onClick (DialogInterface dialog, int which) {
                    // No clears every key in the backup file, not just the keys for this test,
                    // before opening the same fragment.
                    SharedPreferences.Editor editor = getActivity ()
                                          .getSharedPreferences ("TEST_EVALUATION_BACKUP", 0) //private mode
                                          .edit ();
                    editor.clear ();
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the opened test already sees the cleared backup.
                    editor.apply ();
                    FragmentTransaction transaction = getActivity ().getSupportFragmentManager ().beginTransaction ()
                           .replace (R.id.fragment_container, questionFragment, "questionAnswerFragment");
                    transaction.addToBackStack (null);
                    transaction.commit ();
                  }
              })
              .show ();
        } else { //no saved state for this test, open it directly
          // Also reached when a different test holds the backup; that backup is kept as it is.
          FragmentTransaction transaction = getActivity ().getSupportFragmentManager ().beginTransaction ()
              .replace (R.id.fragment_container, questionFragment, "questionAnswerFragment");
          transaction.addToBackStack (null);
          transaction.commit ();
        }
        // Returning true marks the click as handled, so the group does not expand or collapse.
        return true;
      }
    });
   }

    /*-------------------------------------------------------------------------------------------------------------*
     *........... fills the list of test titles
     *-------------------------------------------------------------------------------------------------------------*/
  public void loadTestTitles () {
    // Builds a new list on every call: 28 fixed titles at positions 0 through 27.
    testTitles = new ArrayList<> ();
    testTitles.add ("Test 1 : Matrices et systèmes");
    testTitles.add ("Test 2 : Nombres complexes(1)");
    testTitles.add ("Test 3 : Nombres complexes(2)");
    testTitles.add ("Test 4 : Nombres complexes(3)");
    testTitles.add ("Test 5 : Arithmétique");
    testTitles.add ("Test 6 : Suites numériques (1)");
    testTitles.add ("Test 7 : Suites numériques (2)");
    testTitles.add ("Test 8 : Généralités sur les fonctions");
    testTitles.add ("Test 9 : Fonctions et courbes (1)");
    testTitles.add ("Test 10 : Fonctions et courbes (2)");
    testTitles.add ("Test 11 : Calcul de limites (1)");
    testTitles.add ("Test 12 : Calcul de limites (2)");
    testTitles.add ("Test 13 : Calcul de limites  (3)");
    testTitles.add ("Test 14 : Calcul de dérivées (1)");
    testTitles.add ("Test 15 : Calcul de dérivées (2)");
    testTitles.add ("Test 16 : Calcul de dérivées (3)");
    testTitles.add ("Test 17 : Calcul de primitives (1)");
    testTitles.add ("Test 18 : Calcul de primitives (2)");
    testTitles.add ("Test 19 : Equations différentielles");
    testTitles.add ("Test 20 : Probabilités (1)");
    testTitles.add ("Test 21 : Probabilités (2)");
    testTitles.add ("Test 22 : Calcul vectoriel");
    testTitles.add ("Test 23 : Géométrie dans l’espace");
    testTitles.add ("Test 24 : Transformations planes (1)");
    testTitles.add ("Test 25 : Transformations planes (2)");
    testTitles.add ("Test 26 : Transformations planes (3)");
    testTitles.add ("Test 27 : Transformations planes (4)");
    testTitles.add ("Test 28 : Coniques et courbes paramétrées");
  }

  /*-------------------------------------------------------------------------------------------------------------*
   *------------------------------------------ Implemented Abstract Methods
   *-------------------------------------------------------------------------------------------------------------*/
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // initViews needs the inflated root view to find the search view and the list.
    View rootView = inflater.inflate (R.layout.test_evaluation_summary_fragment, container, false);
    //initiate layout components
    initViews (rootView);
    return rootView;
  }
}
