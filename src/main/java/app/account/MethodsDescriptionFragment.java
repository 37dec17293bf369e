/*
 * Shows a description screen whose button passes the host activity and the value 2 to a new
 * PaymentRouter.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import oblavik.mathobac.R;

public class MethodsDescriptionFragment extends Fragment {

    public MethodsDescriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_methodes_and_tips_description, container, false);
        Button button = view.findViewById(R.id.go_to_methodes_and_tips);
        // Each tap runs the inner listener, which needs the enclosing fragment for getActivity.
        button.setOnClickListener(new GoToMethodsClickListener());
        return view;

    }

    public class GoToMethodsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the constructor is called; the new PaymentRouter is not stored or used
            // afterwards.
            new PaymentRouter(getActivity(), 2);
        }

    }

}
