// Stand-in for the support library's MenuItemCompat: expandActionView() shows the refresh
// item's loading spinner by expanding its action view, collapseActionView() hides it.
package android.support.v4.view;

import android.view.MenuItem;

public final class MenuItemCompat {
    public static boolean expandActionView(MenuItem item) {
        return item.expandActionView();
    }

    public static boolean collapseActionView(MenuItem item) {
        return item.collapseActionView();
    }
}
