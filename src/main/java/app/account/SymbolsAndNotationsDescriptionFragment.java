/*
 * Shows a description screen with a button that replaces it with the symbols and notations screen.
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

public class SymbolsAndNotationsDescriptionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_symbols_and_notations_description, container, false);

        Button symbols_and_notations = v.findViewById(R.id.go_to_symbols_and_notations);
        symbols_and_notations.setOnClickListener(new SymbolsAndNotationsDescriptionFragment.SymbolsButtonListener());

        return v;
    }

    /**
     * Uses the enclosing fragment's getActivity(), so a click is only handled while the fragment
     * is attached to an activity.
     */
    public class SymbolsButtonListener implements Button.OnClickListener {
        @Override
        public void onClick(View v) {
            Fragment symbolsAndNotationsFragment = new SymbolsAndNotationsFragment();

            // The new fragment takes the place of whatever fills fragment_container and is tagged
            // so it can be found by name later.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, symbolsAndNotationsFragment, "symbolsAndNotationsFragment");
            // Recording the transaction on the back stack lets Back restore this description
            // screen.
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}
