// Stand-in for the support library's MenuItemCompat (kept under its obfuscated name):
// b() shows the refresh item's loading spinner by expanding its action view, a() hides it.
package android.support.v4.view;

import android.view.MenuItem;

public final class g {
    public static void b(MenuItem item) {
        item.expandActionView();
    }

    public static void a(MenuItem item) {
        item.collapseActionView();
    }
}
