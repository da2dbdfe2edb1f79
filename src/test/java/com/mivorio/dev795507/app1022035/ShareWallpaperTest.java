/*
 * Tests sharing and setting a wallpaper, from the grids' thumbnail context menus and from the
 * viewers' options and context menus. Context-menu items are found by group id, with 1 for
 * set-as-wallpaper and 3 for share. Started chooser intents are unpacked and checked, and written
 * or served bytes are compared with the asset bytes. Set-as-wallpaper goes through the storage
 * permission with request code 2, first a rationale dialog when one is due and then the request.
 * The granted result must act on the photo pressed before the request. A few tests also reshape
 * the filesystem or system state, such as the files dir, the manufacturer or activity resolution,
 * to reach failure and fallback paths.
 */
package com.mivorio.dev795507.app1022035;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Share and set-as-wallpaper, through the grids' thumbnail menus and the viewers' menus.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Read when the test instance is created, so it is the application of the current Robolectric
     * environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grid shares serve the asset itself by its path, with no copy made.
     */
    @Test
    public void gridShareSendsTheAssetThroughFileAssetProvider() throws Exception {
        Gallery214405 grid = Robolectric.buildActivity(Gallery214405.class).setup().get();
        Screens.settle();
        // Grid position 1 maps to photo_2.jpg. Across these tests the asset numbers run one ahead
        // of the zero-based position.
        ContextMenu menu = Screens.contextMenu(thumbnailItem(grid, 1));
        assertEquals("Set as wallpaper", item(menu, 1).getTitle().toString());
        MenuItem share = item(menu, 3);
        assertEquals("Share", share.getTitle().toString());

        assertTrue(grid.onContextItemSelected(share));
        Uri stream = sharedStream(shadowOf(grid).getNextStartedActivity(), "image/jpeg");
        String path = "Gallery214405/gallery_2/photo_2.jpg";
        // The URI is the provider authority followed by the unchanged asset path.
        assertEquals("content://com.mivorio.dev795507.app1022035.provider.FileAssetProvider/" + path, stream.toString());
        // Reading through the content resolver must return exactly the asset's bytes.
        assertArrayEquals(asset(path), read(app.getContentResolver().openInputStream(stream)));

        // An asset that is not there is reported as missing, not served empty.
        try {
            // A path with no asset behind it must throw FileNotFoundException. Opening it
            // successfully fails the test.
            app.getContentResolver().openInputStream(Uri.parse(
                    "content://com.mivorio.dev795507.app1022035.provider.FileAssetProvider/Gallery214405/none.jpg"));
            fail("missing asset opened");
        } catch (FileNotFoundException expected) {
        }
    }

    /**
     * Viewers share a copy written into the files dir and served by the provider authority, not
     * the asset path.
     */
    @Test
    public void viewerShareSendsACopyThroughFileProvider() throws Exception {
        Photogallery_1586925286_06d519cdc4_Content viewer = startViewer(Photogallery_1586925286_06d519cdc4_Content.class, 1);
        byte[] photo = asset("Photogallery_1586925286_06d519cdc4/gallery_0/photo_2.jpg");
        // The share item must be in the options menu before it is clicked.
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.share));

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertSharedCopy(viewer, shadowOf(viewer).getNextStartedActivity(), photo);

        // The same share from the photo's context menu.
        assertTrue(viewer.onContextItemSelected(item(Screens.contextMenu(currentPhoto(viewer)), 3)));
        // The context-menu route must produce the same kind of copy and chooser as the options
        // item.
        assertSharedCopy(viewer, shadowOf(viewer).getNextStartedActivity(), photo);
    }

    @Test
    public void viewerShareStartsNothingWhenTheCopyFails() throws Exception {
        // Both viewers are built before the files dir is broken, so only the share step meets the
        // failure.
        Gallery214405_Content gallery = startViewer(Gallery214405_Content.class, 0);
        Photogallery_1586927416_a16f750c34_Content photos = startViewer(Photogallery_1586927416_a16f750c34_Content.class, 0);
        // A plain file where the files dir belongs, so the copy to be shared cannot be written.
        File files = app.getFilesDir();
        // delete succeeds only on an empty directory, and createNewFile runs only if it did.
        // Afterwards any write under the files dir fails.
        assertTrue(files.delete() && files.createNewFile());

        assertTrue(shadowOf(gallery).clickMenuItem(R.id.share));
        // Null means no activity was started, so a failed copy is never shared.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertTrue(shadowOf(photos).clickMenuItem(R.id.share));
        assertNull(shadowOf(photos).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperCopiesToPicturesAndOffersAttachData() throws Exception {
        // With the permission already granted, no request or rationale comes first.
        shadowOf(app).grantPermissions(WRITE);
        Gallery214405_Content viewer = startViewer(Gallery214405_Content.class, 2);
        byte[] photo = asset("Gallery214405/gallery_2/photo_3.jpg");
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        // Copies are expected in this folder under the shared Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Girly Wallpaper");

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // Viewer position 2 maps to photo_3.jpg. The copy must match it byte for byte.
        assertArrayEquals(photo, read(new FileInputStream(new File(dir, "wallpaper.jpg"))));
        assertAttachDataChooser(shadowOf(viewer).getNextStartedActivity());

        // A second time keeps the first copy and writes the next free name.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // The first file stays unchanged, and the second set writes wallpaper1.jpg next to it.
        assertArrayEquals(photo, read(new FileInputStream(new File(dir, "wallpaper.jpg"))));
        assertArrayEquals(photo, read(new FileInputStream(new File(dir, "wallpaper1.jpg"))));
        // Each set-as-wallpaper must start its own attach-data chooser.
        assertAttachDataChooser(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperAsksForStoragePermissionFirst() throws Exception {
        Photogallery_1586927416_a16f750c34 grid = Robolectric.buildActivity(Photogallery_1586927416_a16f750c34.class).setup().get();
        Screens.settle();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Girly Wallpaper");

        // Group 1 on thumbnail 2 is set-as-wallpaper for photo_3.jpg. Without the permission, this
        // must only start a request.
        assertTrue(grid.onContextItemSelected(item(Screens.contextMenu(thumbnailItem(grid, 2)), 1)));
        ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        // Code 2 must match the code passed to the onRequestPermissionsResult calls below.
        assertEquals(2, request.requestCode);
        assertNoChooser(grid);

        // Denied, or the request cancelled (no results): nothing is set.
        grid.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        // Empty arrays stand for a cancelled request. The screen must handle them without indexing
        // into the results.
        grid.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNoChooser(grid);
        assertFalse(new File(dir, "wallpaper.jpg").exists());

        // Granted: the photo that was pressed is set.
        grid.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The grant must act on the thumbnail pressed before the request, so its bytes are checked
        // against photo_3.jpg.
        assertAttachDataChooser(shadowOf(grid).getNextStartedActivity());
        assertArrayEquals(asset("Photogallery_1586927416_a16f750c34/gallery_1/photo_3.jpg"),
                read(new FileInputStream(new File(dir, "wallpaper.jpg"))));
    }

    @Test
    public void permissionRationaleRequestsOnlyOnOk() throws Exception {
        // Makes a rationale due, so the screen must show its dialog before requesting.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Photogallery_1586927416_a16f750c34_Content viewer = startViewer(Photogallery_1586927416_a16f750c34_Content.class, 0);

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        // The dialog's handlers may be posted, so the looper is idled before checking that no
        // request was made.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        assertEquals(2, request.requestCode);
    }

    @Test
    public void successToastOnlyForAWallpaperTheScreenWrote() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // Starting an intent that no activity resolves now throws, which reaches the screen's path
        // for writing the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Photogallery_1586925286_06d519cdc4 grid = Robolectric.buildActivity(Photogallery_1586925286_06d519cdc4.class).setup().get();
        Screens.settle();

        // A change this screen did not start.
        wallpaperChanged();
        assertEquals(0, ShadowToast.shownToastCount());

        // No app takes the chooser, so the screen writes the wallpaper itself.
        assertTrue(grid.onContextItemSelected(item(Screens.contextMenu(thumbnailItem(grid, 0)), 1)));
        // The wallpaper manager now holds a system bitmap, yet no toast appears until the change
        // broadcast arrives.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(0, ShadowToast.shownToastCount());

        wallpaperChanged();
        // The broadcast after the screen's own write gives exactly one toast, with the success
        // text.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        wallpaperChanged();
        // A second broadcast adds no toast, so the screen shows the toast for one change only.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void amazonViewerOffersNoWallpaper() throws Exception {
        // With this manufacturer value, the wallpaper option must vanish from both menus while
        // share stays.
        ShadowBuild.setManufacturer("Amazon");
        Photogallery_1586927416_a16f750c34_Content viewer = startViewer(Photogallery_1586927416_a16f750c34_Content.class, 0);

        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.share));
        ContextMenu menu = Screens.contextMenu(currentPhoto(viewer));
        // A null from item() means no context-menu entry has group 1.
        assertNull(item(menu, 1));
        assertNotNull(item(menu, 3));
    }

    /**
     * Settles after setup so the photos are decoded before a test opens menus or reads files.
     */
    private <T extends Activity> T startViewer(Class<T> type, int position) throws InterruptedException {
        Intent intent = new Intent(app, type).putExtra("index_position", position);
        T viewer = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return viewer;
    }

    /** The item view of the grid cell at this position (the cells of the recycler's grid). */
    private static View thumbnailItem(Activity grid, int position) {
        // The grid is the recycler's first child. A child's index equals its position only while
        // the grid shows from its first cell, as it does right after setup.
        ViewGroup cells = (ViewGroup) ((ViewGroup) grid.findViewById(R.id.recycler)).getChildAt(0);
        // The thumbnail's parent is the cell's item view, the view whose context menu is built.
        return (View) cells.getChildAt(position).findViewById(R.id.thumbnail).getParent();
    }

    /** The photo of the page the pager shows. */
    private static View currentPhoto(Activity viewer) {
        ViewGroup pager = (ViewGroup) viewer.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Same shown-page rule as the gallery tests: the page whose left edge equals the
            // scroll. A pager between pages fails here instead of returning null.
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.photo);
            }
        }
        throw new AssertionError("no current page");
    }

    /**
     * Returns the first item with this group id, or null if there is none, which lets tests check
     * that an entry is absent.
     */
    private static MenuItem item(ContextMenu menu, int group) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /**
     * Checks that the chooser wraps a SEND intent of the given type, then returns its stream URI.
     */
    private static Uri sharedStream(Intent chooser, String type) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * The shared copy must carry a read grant and be served under the provider authority. The file
     * named by the URI's last segment in the files dir, and the bytes read through the resolver,
     * must both match the photo.
     */
    private void assertSharedCopy(Activity viewer, Intent chooser, byte[] photo) throws IOException {
        Uri stream = sharedStream(chooser, "image/*");
        assertTrue((((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getFlags()
                & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("content", stream.getScheme());
        assertEquals("com.mivorio.dev795507.app1022035.provider", stream.getAuthority());
        assertArrayEquals(photo, read(new FileInputStream(new File(viewer.getFilesDir(), stream.getLastPathSegment()))));
        assertArrayEquals(photo, read(app.getContentResolver().openInputStream(stream)));
    }

    private static void assertAttachDataChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        String data = attach.getData().toString();
        // The target must be a MediaStore image URI, so the copy was registered with the media
        // store before the chooser started.
        assertTrue(data, data.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // Both the read and the write grant must be set. Other flags are masked out.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, attach.getFlags() & grants);
    }

    /** Only the permission dialog, if anything, was started. */
    private static void assertNoChooser(Activity activity) {
        Intent started;
        // Drains every started intent, so a later getNextStartedActivity sees only what happens
        // afterwards.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertFalse(started.toString(), Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
    }

    /**
     * Idles after the broadcast so registered receivers, and any toast they show, have run before
     * the caller asserts.
     */
    private void wallpaperChanged() {
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] asset(String path) throws IOException {
        byte[] bytes = read(app.getAssets().open(path));
        // A non-empty asset keeps byte comparisons from passing against an empty or missing file.
        assertTrue(bytes.length > 0);
        return bytes;
    }

    /**
     * Reads to the end in 8192-byte chunks and closes the stream in finally, even when a read
     * throws.
     */
    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
