/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks, each carrying the
 * adapter position of the touched child. A GestureDetector classifies every intercepted event. A
 * single tap makes onInterceptTouchEvent report a click, while a long press is reported from
 * inside the detector's own callback.
 */
package app.account;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener
{
    public GestureDetector gestureDetector;
    public OnItemClickListener listener;

    public interface OnItemClickListener
    {
        void onItemClick(View view, int i);

        void onItemLongClick(View view, int i);
    }

    public RecyclerItemClickListener(Context c, final RecyclerView recyclerView, final OnItemClickListener l)
    {
        listener = l;

        gestureDetector = new GestureDetector(c, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // Returning true here makes gestureDetector.onTouchEvent return true on the
                // lifting event of a tap, which is the cue for a click below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e)
            {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if(child != null && l != null)
                {
                    // getChildAdapterPosition can yield RecyclerView.NO_POSITION (-1) for a child
                    // that is being removed, and that value is passed on unchanged.
                    l.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        if(childView != null && listener != null && gestureDetector.onTouchEvent(e))
        {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }

        // Always false, so the RecyclerView keeps scrolling on its own and the onTouchEvent below
        // is never invoked.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {

    }
}
