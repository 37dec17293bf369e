/*
 * Shows a description screen whose button swaps the activity's fragment_container over to a
 * SummaryFragment tagged "formulaireDeMaths". onCreateView inflates the layout and attaches the
 * listener, and the listener puts its transaction on the back stack so that Back returns to this
 * description.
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

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class FormulaireDescriptionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.formulaire_de_maths_fragment_description, container, false);
        Button goToFormulaireButton = rootView.findViewById(R.id.go_to_formulaire_de_maths);
        goToFormulaireButton.setOnClickListener(new GoToFormulaireListener());
        return rootView;
    }

    public class GoToFormulaireListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Fragment summaryFragment = new SummaryFragment();
            // replace removes whatever sits in fragment_container instead of stacking on top of
            // it, and the tag lets the new fragment be found again by tag.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, summaryFragment, "formulaireDeMaths");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
