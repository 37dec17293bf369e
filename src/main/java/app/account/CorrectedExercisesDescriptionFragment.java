/*
 * Shows the corrected-exercises description screen, and when its button is tapped it replaces the
 * host activity's fragment_container content with a new CorrectedExercisesFragment.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import oblavik.mathobac.R;

public class CorrectedExercisesDescriptionFragment extends Fragment {

    public CorrectedExercisesDescriptionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View description = inflater.inflate(R.layout.fragment_corrected_exercises_description, container, false);

        Button goToSummary = description.findViewById(R.id.go_to_corrected_exercises);
        goToSummary.setOnClickListener(new GoToSummaryClickListener());

        return description;
    }

    /**
     * This is an inner, non-static class so that onClick can reach the enclosing fragment's
     * getActivity(). The fragment must still be attached when the button is tapped, because the
     * returned activity is used directly.
     */
    public class GoToSummaryClickListener implements View.OnClickListener {

        public GoToSummaryClickListener() {

        }

        @Override
        public void onClick(View view) {
            CorrectedExercisesFragment correctedExercisesFragment = new CorrectedExercisesFragment();

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, correctedExercisesFragment, "correctedExercisesSummaryFragment");
            // Recording the replace on the back stack lets Back pop the summary and restore this
            // description.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
