/*
 * Inflates the tests description layout and wires its single button to start payment routing.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import oblavik.mathobac.R;

/**
 * Intro screen for the evaluation tests. Its button hands off to PaymentRouter.
 */
public class TestsDescriptionFragment extends Fragment {

    public TestsDescriptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tests_description, container, false);
        Button button = view.findViewById(R.id.go_to_tests);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new PaymentRouter is not kept, so all its work happens in its constructor,
                // which gets the current activity and the value 1.
                new PaymentRouter(getActivity(), 1);
            }
        });
        return view;
    }
}
