// Stand-in for androidx FragmentActivity: an Activity whose fragment manager follows its lifecycle;
// back pops the fragment back stack, else finishes.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Extends the platform Activity, not androidx ComponentActivity, so it brings no Lifecycle,
 * ViewModel store or OnBackPressedDispatcher.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this, null, 1);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatch(3);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(2);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(1);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(0);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!fragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
