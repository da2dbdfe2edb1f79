/*
 * Parameterized Robolectric tests that run once for each gallery row in galleries(): the grid
 * activity, its viewer activity, the asset folder and two string-array resource ids. Each test
 * builds real activities and finds thumbnails and pager pages by walking the view tree. It drives
 * the screens through menu clicks, taps and synthetic swipes, and idles the main looper so posted
 * work has run before it asserts. The only state shared between helpers and tests is the set of
 * final fields that the constructor fills from the current row.
 */
package com.mivorio.dev795507.app1022035;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The three galleries: the thumbnail grid and its photo viewer with captions.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The {0} pattern names each run after the first column. Each row's order must match the
     * constructor's parameters: name, grid, viewer, folder, thumbFiles, titles.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        // Three rows, so every test method below runs three times.
        return Arrays.asList(new Object[][] {
            {"Gallery214405", Gallery214405.class, Gallery214405_Content.class,
                "Gallery214405/gallery_2/", R.array.Gallery214405_photo_index_files,
                R.array.Gallery214405_photo_titles},
            {"Photogallery_1586925286_06d519cdc4", Photogallery_1586925286_06d519cdc4.class,
                Photogallery_1586925286_06d519cdc4_Content.class, "Photogallery_1586925286_06d519cdc4/gallery_0/",
                R.array.Photogallery_1586925286_06d519cdc4_photo_index_files,
                R.array.Photogallery_1586925286_06d519cdc4_photo_titles},
            {"Photogallery_1586927416_a16f750c34", Photogallery_1586927416_a16f750c34.class,
                Photogallery_1586927416_a16f750c34_Content.class, "Photogallery_1586927416_a16f750c34/gallery_1/",
                R.array.Photogallery_1586927416_a16f750c34_photo_index_files,
                R.array.Photogallery_1586927416_a16f750c34_photo_titles},
        });
    }

    private final Class<? extends Activity> grid;
    private final Class<? extends Activity> viewer;
    /**
     * Asset path prefix ending in '/'. The grid test concatenates it directly with each entry of
     * the thumbFiles array to open an asset.
     */
    private final String folder;
    /**
     * A resource id, not the names themselves. Tests resolve it with getStringArray when they need
     * the file names.
     */
    private final int thumbFiles;
    private final int titles;

    /**
     * name is not stored. It only feeds the runner's {0} display name.
     */
    public GalleryTest(String name, Class<? extends Activity> grid, Class<? extends Activity> viewer,
            String folder, int thumbFiles, int titles) {
        this.grid = grid;
        this.viewer = viewer;
        this.folder = folder;
        this.thumbFiles = thumbFiles;
        this.titles = titles;
    }

    /**
     * Collects depth-first from the decor view, so thumbnails come back in view-tree order. The
     * grid test relies on this order matching the thumbFiles array order.
     */
    private static List<ImageView> thumbnails(Activity activity) {
        List<ImageView> found = new ArrayList<ImageView>();
        collect(activity.getWindow().getDecorView(), found);
        return found;
    }

    /**
     * A view with the thumbnail id is taken without searching its children. The cast means a
     * non-ImageView carrying that id would throw ClassCastException.
     */
    private static void collect(View view, List<ImageView> found) {
        if (view.getId() == R.id.thumbnail) {
            found.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * A null position leaves the extra out, so the viewer falls back to its own default start.
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private Activity openViewer(Integer position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewer);
        if (position != null) {
            intent.putExtra("index_position", position);
        }
        return Robolectric.buildActivity(viewer, intent).setup().get();
    }

    private static PhotoViewPager pager(Activity activity) {
        return (PhotoViewPager) activity.findViewById(R.id.pager);
    }

    // The page the pager scrolls to.
    private static View shownPage(PhotoViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page counts as shown when its left edge equals the pager's horizontal scroll. A
            // pager caught between pages therefore yields null.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Title and caption must share the same visibility, so the caption toggle has to drive both
     * views.
     */
    private static void assertCaptions(View page, int visibility) {
        assertEquals(visibility, page.findViewById(R.id.photo_title).getVisibility());
        assertEquals(visibility, page.findViewById(R.id.photo_caption).getVisibility());
    }

    private static void assertLiveCaptions(Activity activity, int visibility) {
        PhotoViewPager pager = pager(activity);
        // Requiring at least one page keeps the loop below from passing with nothing checked.
        assertTrue(pager.getChildCount() > 0);
        // Every attached page is checked, not only the shown one, so pages held off-screen must
        // follow the toggle too.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertCaptions(pager.getChildAt(i), visibility);
        }
    }

    private static void toggleCaptions(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.captions);
        // Advances the main looper clock by one second, so work the menu click posts with a delay
        // of up to a second runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A right-to-left drag at mid-height over 30 ms. For a width of 1080 it goes from 972 through
     * 540 to 108, enough to move to the next page.
     */
    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, y, 0));
        // Runs what the gesture posted to the main looper, so the page change is applied before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsThumbnailPerEntryAndTapOpensViewerAtPosition() throws Exception {
        Activity activity = Robolectric.buildActivity(grid).setup().get();
        // Waits for background decodes to be handed over, so each thumbnail holds its final bitmap
        // before the pixel check.
        Screens.settle();
        List<ImageView> thumbs = thumbnails(activity);
        String[] files = activity.getResources().getStringArray(thumbFiles);
        int entries = files.length;
        assertEquals(entries, thumbs.size());
        for (int i = 0; i < entries; i++) {
            // The placeholders are solid colours, so one pixel tells which asset is shown.
            Bitmap expected = BitmapFactory.decodeStream(activity.getAssets().open(folder + files[i]));
            // The cast fails if a thumbnail still holds a drawable of another type.
            Bitmap shown = ((BitmapDrawable) thumbs.get(i).getDrawable()).getBitmap();
            assertEquals(expected.getPixel(1, 1), shown.getPixel(1, 1));
        }

        ((View) thumbs.get(entries - 1).getParent()).performClick();
        // Tapping the last thumbnail's parent must start the viewer with that cell's zero-based
        // position, here entries - 1.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(viewer.getName(), started.getComponent().getClassName());
        assertEquals(entries - 1, started.getIntExtra("index_position", -1));
    }

    /**
     * xxhdpi scales by 3, so the 360x640 dp screen is 1080x1920 px.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void gridColumnsAndCellSizeFollowScreen() {
        // 1080x1920: a third of the shorter side fits exactly, 3 columns of 360.
        assertGrid(Robolectric.buildActivity(grid).setup().get(), 3, 360);
        // 1920x1080: 360 leaves a partial column, so 6 columns of 320.
        RuntimeEnvironment.setQualifiers("+land");
        // "+land" is added to the current qualifiers, so this second activity is built at the
        // swapped size.
        assertGrid(Robolectric.buildActivity(grid).setup().get(), 6, 320);
    }

    /**
     * The GridView is the recycler's first child. Cell size is read from the layout params, in
     * pixels, not from a measured size.
     */
    private static void assertGrid(Activity activity, int columns, int cellSize) {
        GridView cells = (GridView) ((ViewGroup) activity.findViewById(R.id.recycler)).getChildAt(0);
        assertEquals(columns, cells.getNumColumns());
        for (ImageView thumb : thumbnails(activity)) {
            assertEquals(cellSize, thumb.getLayoutParams().width);
            assertEquals(cellSize, thumb.getLayoutParams().height);
        }
    }

    @Test
    public void viewerOpensAtIndexPosition() {
        // Needs at least three titles, since the test reads names[2].
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(titles);
        PhotoViewPager pager = pager(openViewer(2));
        assertEquals(2, pager.getCurrentItem());
        // The shown page's title checks that the pager actually laid out the requested page, not
        // just set its index.
        assertEquals(names[2], ((TextView) shownPage(pager).findViewById(R.id.photo_title)).getText().toString());
        // Without the extra the viewer starts on the first photo.
        pager = pager(openViewer(null));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(names[0], ((TextView) shownPage(pager).findViewById(R.id.photo_title)).getText().toString());
    }

    @Test
    public void captionsItemTogglesLivePagesAndSurvivesRecreation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewer).putExtra("index_position", 1);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(viewer, intent).setup();
        // At position 1 the test expects three attached pages, so the caption checks below cover
        // pages besides the shown one.
        assertEquals(3, pager(controller.get()).getChildCount());
        assertLiveCaptions(controller.get(), View.VISIBLE);
        toggleCaptions(controller.get());
        assertLiveCaptions(controller.get(), View.GONE);
        toggleCaptions(controller.get());
        assertLiveCaptions(controller.get(), View.VISIBLE);

        // Captions are hidden before recreation. The rebuilt activity must restore the hidden
        // state rather than start visible.
        toggleCaptions(controller.get());
        controller.recreate();
        // Lets the recreated pager build its pages before their captions are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertLiveCaptions(controller.get(), View.GONE);
        // The recreated screen toggles from the restored state.
        toggleCaptions(controller.get());
        assertLiveCaptions(controller.get(), View.VISIBLE);
    }

    @Test
    public void pageReachedAfterToggleShowsSameCaptionState() {
        // Captions are hidden while only the first pages exist. Page 2 is reached afterwards and
        // must still pick up the hidden state.
        Activity activity = openViewer(0);
        toggleCaptions(activity);
        PhotoViewPager pager = pager(activity);
        swipeLeft(pager);
        swipeLeft(pager);
        // Confirms the two swipes really moved two pages before the caption check.
        assertEquals(2, pager.getCurrentItem());
        assertCaptions(shownPage(pager), View.GONE);
    }
}
