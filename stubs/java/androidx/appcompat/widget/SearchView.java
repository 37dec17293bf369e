// Stand-in for androidx SearchView: the platform SearchView under the androidx name; its
// OnQueryTextListener is the platform one.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This class extends the platform SearchView, unlike androidx's, which extends LinearLayoutCompat.
 */
public class SearchView extends android.widget.SearchView {
    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
