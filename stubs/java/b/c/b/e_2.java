// Stand-in for androidx AppCompatActivity (short name): a FragmentActivity whose action bar is a
// Toolbar of its layout (the theme has none).
package b.c.b;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import b.n.b.d_2;

public class e_2 extends d_2 {
    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar. */
    public ActionBar q() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
