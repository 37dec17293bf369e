/*
 * Fragment for a static about screen. It holds no state, and all its work happens once, when the
 * view is inflated.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import oblavik.mathobac.R;

/**
 * Shows the app's name and its version.
 */
public class AboutFragment extends Fragment {

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The name comes from resources and the version line from BuildConfig. With VERSION_NAME
        // "1.2" and VERSION_CODE 5, the line reads "Version 1.2 (5)".
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ((TextView) view.findViewById(R.id.about_app_name)).setText(R.string.app_name);
        ((TextView) view.findViewById(R.id.about_app_version))
                .setText("Version " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
        return view;
    }
}
