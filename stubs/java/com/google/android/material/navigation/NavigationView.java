// Stand-in for material NavigationView: the menu of its app:menu attribute, shown as one clickable
// row per visible item; rows are rebuilt each time the view is shown (the drawer opens).
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import oblavik.mathobac.R;

public class NavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        PopupMenu popup = new PopupMenu(context, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        int menuRes = a.getResourceId(R.styleable.NavigationView_menu, 0);
        a.recycle();
        if (menuRes != 0) {
            popup.inflate(menuRes);
        }
        menu = popup.getMenu();
        showItems();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            showItems();
        }
        super.setVisibility(visibility);
    }

    /**
     * Ignores isEnabled and isChecked: every visible item gets a plain clickable row, unlike
     * material's, which greys out and highlights them.
     */
    private void showItems() {
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(48, 32, 48, 32);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The returned value is ignored; material's NavigationView shows the item
                        // as selected when it is true.
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
            addView(row);
        }
    }
}
