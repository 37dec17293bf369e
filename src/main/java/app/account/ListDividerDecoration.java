/*
 * Reserves a strip under every row, the last one included, and paints a light grey bar into it.
 * The bar runs from the left padding plus the inset to the right padding.
 */
package app.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a thin line between the rows of a vertical list, inset by the given number of dp from the start.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int inset;
    public final int thickness;

    public ListDividerDecoration(Context context, int orientation, int insetDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0, an inset of 16 dp becomes 32 px.
        inset = Math.round(insetDp * density);
        // Rounds the density to whole pixels but never goes below 1. A low density that rounds to
        // 0 still gets a 1 px line, and density 2.75 gets a 3 px line.
        thickness = Math.max(1, Math.round(density));
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, thickness);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft() + inset, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + thickness, paint);
        }
    }
}
