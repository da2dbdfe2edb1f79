/*
 * Checks navigation between the app's screens. The launch intent must open the first class in
 * activity_000_classes. That launcher's options menu lists the other top-level screens in order,
 * and choosing one starts it without finishing the launcher. The viewer's Up item finishes it, and
 * Up appears on every screen except the launcher. Activities are built with Robolectric, and menu
 * choices go through the same entry points the framework calls.
 */
package com.mivorio.dev795507.app1022035;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void launcherOffersOtherTopLevelScreensAndOpensTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Intents that nothing resolves now throw, so the chosen screen must be in the manifest.
        shadowOf(app).checkActivities(true);
        // The launch intent comes from the package manager, so this follows whatever the manifest
        // marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String[] screens = app.getResources().getStringArray(R.array.activity_000_classes);
        assertEquals(screens[0], launch.getComponent().getClassName());
        // The class is loaded from the launch component's name, so the test builds the same
        // activity the system would start.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // The banner stand-in hides the banner layout.
        assertEquals(View.GONE, launcher.findViewById(R.id.contentAdLayout).getVisibility());

        // The launcher's own title is not among the expected titles, and the items must appear in
        // exactly this order.
        Menu menu = shadowOf(launcher).getOptionsMenu();
        int[] titles = {
            R.string.Photogallery_1586925286_06d519cdc4_activity_title,
            R.string.Photogallery_1586927416_a16f750c34_activity_title,
            R.string.Custompage949622_activity_title
        };
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(app.getString(titles[i]), menu.getItem(i).getTitle().toString());
        }

        // Navigator.open runs at once, as the interstitial stand-in never has an ad.
        MenuItem chosen = menu.getItem(2);
        // FEATURE_OPTIONS_PANEL is the feature id the framework passes for options-menu items. A
        // true result means the screen handled the choice.
        assertTrue(launcher.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, chosen));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The third item opening screens[3] fits menu items that follow the class array with the
        // launcher, at index 0, left out.
        assertEquals(screens[3], started.getComponent().getClassName());
        // Opening another top-level screen leaves the launcher running.
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void viewerUpFinishesIt() {
        // Built without an index extra, so the viewer starts at its default page.
        Activity viewer = Robolectric.buildActivity(Gallery214405_Content.class).setup().get();
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void upIsShownOnEveryScreenButTheLauncher() {
        assertFalse(showsUp(Gallery214405.class));
        assertTrue(showsUp(Photogallery_1586927416_a16f750c34.class));
        assertTrue(showsUp(Photogallery_1586925286_06d519cdc4_Content.class));
    }

    private static boolean showsUp(Class<? extends Activity> screen) {
        // getActionBar must be non-null here, or the next line throws NullPointerException.
        ActionBar bar = Robolectric.buildActivity(screen).setup().get().getActionBar();
        // The Up arrow is one bit of the display options, so only that bit is tested.
        return (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }
}
