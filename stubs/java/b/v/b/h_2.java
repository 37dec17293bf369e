// Stand-in for androidx DefaultItemAnimator (short name): the stand-in list does not animate.
package b.v.b;

import androidx.recyclerview.widget.RecyclerView;

public class h_2 extends RecyclerView.ItemAnimator {
}
