// Stand-in for androidx ActionBarDrawerToggle (short name): the toolbar's navigation button opens
// (or closes) the start drawer; its description says which, from the two strings given.
package b.c.b;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class b_2 implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b_2.this.drawerLayout.isDrawerOpen(Gravity.START)) {
                    b_2.this.drawerLayout.a(Gravity.START);
                } else {
                    b_2.this.drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /** syncState: the navigation button's icon and description follow the drawer. */
    public void f() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(Gravity.START) ? closeDescription : openDescription);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        f();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        f();
    }
}
