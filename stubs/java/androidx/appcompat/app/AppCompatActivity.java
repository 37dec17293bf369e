// Stand-in for androidx AppCompatActivity: a FragmentActivity whose action bar is a Toolbar of its
// layout (the theme has none).
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // A new wrapper is made on each call, unlike androidx, which returns the same ActionBar
        // object.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
