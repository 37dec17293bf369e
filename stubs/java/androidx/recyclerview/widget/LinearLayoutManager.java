// Stand-in for androidx LinearLayoutManager: the stand-in RecyclerView always lays its rows out
// vertically.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }
}
