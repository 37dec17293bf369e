// Stand-in for androidx ActionBar: the members the app calls, on the platform action bar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setTitle. */
    public void c(CharSequence title) {
        bar.setTitle(title);
    }

    /** setHomeButtonEnabled. */
    public void j(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** setDisplayHomeAsUpEnabled. */
    public void d(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }
}
