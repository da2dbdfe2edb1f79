/*
 * Shows the gallery's bundled asset photos in a swipeable pager, one viewer fragment per entry of
 * the photo file, title and caption string arrays. A single captionState flag is toggled from the
 * options menu, applied to the current page with a transition and to other live pages without one,
 * and kept across recreation. Sharing copies the current asset into private storage and sends it
 * through a content URI in a chooser. Setting wallpaper first checks storage-write permission. It
 * then either streams the asset to WallpaperManager or saves it under public Pictures and offers
 * an attach-data chooser for its MediaStore entry. A wallpaper-changed receiver shows a success
 * toast only after a change this activity started.
 */
package com.mivorio.dev795507.app1022035;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery214405_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one helper serves every instance; it answers parent reachability for the
     * "material" key.
     */
    private static ActivityHelper parentChecker = new ActivityHelper();
    int lastIndex = -1;

    /**
     * When true, onCreate jumps to the page given by the "index_position" extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Evaluated once per instance; it gates the wallpaper menu item, the context item and both
     * wallpaper paths.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps the two unpinned styles from the superclass for their pinned counterparts and
        // keeps the image or no-image choice; any other style is returned unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
            resId = R.style.DetailOverrides_PinnedNoImage;
        return resId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() { return true; }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery214405_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery214405_activity_title);

        // Restore caption state
        if (savedInstanceState != null) {
            // A saved state takes priority over the default, and a bundle without the key falls
            // back to true.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        else {
            captionState = captionsEnabled;
        }

        // Obtained before the adapter is attached, so fragments built in getItem receive it.
        imageCache = ImageCache.getInstance(this);

        // Register for wallpaper notifications
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; both calls must stay in place together.
        registerReceiver(wallpaperReceiver, filter);

        // Initialize views
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16dp to pixels for the current density; at density 2.0 this gives 32.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // Start on the desired image number
        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int pos;
            if (extras != null)
                pos = extras.getInt("index_position", -1);
            else
                pos = -1;
            // -1 covers both missing extras and a missing key, leaving the pager on page 0; false
            // jumps without a scroll animation.
            if (pos != -1)
                pager.setCurrentItem(pos, false);
        }

        // onDelayedAdLoad repeats this same call into the same layout.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSlots.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSlots.CONTENT);
    }

    // Share functionality
    private Intent createShareIntent(int pos) {
        // Returns null when sharing is off, the position has no photo, or any step of the copy
        // throws.
        if (shareEnabled) {
            // Create the send intent for an image
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");

            // Copy the image to the files directory and include it as an attachment
            String path = getPhotoPath(pos);
            if (path != "") {
                // Expects the asset name to have an extension; the dot is kept, so "x.jpg" gives
                // ".jpg" and the copy becomes the current time in milliseconds plus ".jpg".
                String ext = path.substring(path.lastIndexOf("."));
                String filename = System.currentTimeMillis() + ext;
                // Each share writes a new file into the app's private files directory.
                File file = new File(getFilesDir(), filename);
                AssetManager assetManager = getAssets();
                // Both streams are closed even when the copy fails.
                try (InputStream in = assetManager.open(path);
                        OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns 0 or less.
                    while ((len = in.read(buf, 0, buf.length)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.close();
                    in.close();
                    // The URI authority is the package name plus ".provider"; the read-grant flag
                    // lets the chosen app open the copied file.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    return null;
                }
            }
            else
                return null;

            return intent;
        }
        else
            return null;
    }

    private Intent createShareChooser(int pos) {
        if (shareEnabled) {
            // Only a non-null share intent is wrapped in a chooser titled with share_using; every
            // other case returns null.
            Intent intent = createShareIntent(pos);
            if (intent != null)
                return Intent.createChooser(intent, getString(R.string.share_using));
        }
        return null;
    }

    // Shows a toast once a requested wallpaper change is confirmed
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set just before a direct wallpaper set and reset by the receiver or on failure, so wallpaper
     * changes made elsewhere show no toast.
     */
    private boolean wallpaperPending = false;

    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Clearing the flag after the toast keeps a later, unrelated change from showing it
            // again.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private String getPhotoPath(int pos) {
        // Same asset folder that the pager adapter uses in getItem.
        final String path = "Gallery214405/gallery_2/";

        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery214405_photo_files);
        // Returns an empty string for an out-of-range position or a blank entry; callers check for
        // it before touching assets.
        if (pos >= 0 && pos < photoFiles.length)
            if (!"".equals(photoFiles[pos]))
                return path + photoFiles[pos];
        return "";
    }

    /**
     * fragmentRefs maps each position to a weak reference to its latest fragment, so the captions
     * toggle can reach live pages without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            Resources res = getResources();
            // The page count is the length of the file array, read again on every call.
            return res.getStringArray(R.array.Gallery214405_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            // Create a fragment
            final String path = "Gallery214405/gallery_2/";

            Resources res = getResources();
            if (res != null) {
                String[] files = res.getStringArray(R.array.Gallery214405_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery214405_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery214405_photo_captions);
                // Titles and captions are indexed by the same position as files, so each array
                // needs at least as many entries as the file array.
                if (files != null && titles != null && captions != null)
                    return PhotoViewerFragment.newInstance(path + files[position], titles[position], captions[position], captionState, imageCache);
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Only clears the reference; the map entry stays and is skipped later because get()
            // returns null.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null)
                ref.clear();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns an existing fragment when it has one and creates one through
            // getItem otherwise; the cast expects every page to be a PhotoViewerFragment.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                // Any older reference for this position is cleared before the new one replaces it.
                if (ref != null)
                    ref.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return obj;
        }
    }

    // Page change listener
    private void refreshFragment(int pos, boolean captionState, boolean transition) {
        // Positions outside the adapter's range are ignored; instantiateItem hands back the
        // existing fragment or creates one.
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pos);
            if (frag != null)
                frag.setCaptionsVisible(captionState, transition);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only set the new caption state on the fragments to the left and right, the new index will be set on the fragment
        // when its page is selected so that it appears as the image has popped in and is popping out
        refreshFragment(position, captionState, false);
        // While dragging from page 3 toward page 4 both are refreshed; past the last page the
        // range check skips position + 1.
        refreshFragment(position + 1, captionState, false);
    }

    @Override
    public final void onPageSelected(int newIndex) {
        pager.selectedView = null;

        // When the new image displays, update its caption state
        refreshFragment(newIndex, captionState, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    // Options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Items are removed after inflation when their feature is off; share is added in code and
        // always shown as an action with an icon.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;

    /**
     * captionsEnabled is declared above, so its value is already set here; onCreate overwrites
     * this anyway.
     */
    private boolean captionState = captionsEnabled;
    private ImageCache imageCache = null;

    // Options menu handler
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.share:
                // Acts on the page showing now; a null chooser (failed copy or no photo) does
                // nothing but still consumes the item.
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null)
                    startActivity(chooser);
                return true;
            case R.id.captions:
                // Change the caption state
                captionState = !captionState;
                int pos = pager.getCurrentItem();

                // Setting the caption state on the current fragment (with a transition)
                refreshFragment(pos, captionState, true);

                // Setting the caption state on the fragments already instantiated (without a transition)
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null)
                        fragment = ref.get();
                    PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                    if (frag != null && i != pos)
                        frag.setCaptionsVisible(captionState, false);
                }

                return true;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private int permissionRequestCode;
    private void checkPermissionAndSetWallpaper() {
        // The request code 2 matches the case handled in onRequestPermissionsResult, where a grant
        // continues the wallpaper set.
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Show an explanation to the user; the permission is requested
                // once the user accepts it.
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK and Cancel share this listener, and only OK leads to the
                                // permission request; Cancel drops the request.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery214405_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        });

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Permission has already been granted
            setWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener) {
        // The same listener serves both buttons, so it must tell them apart by the which argument.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Uses the page current when the result arrives; a denial or an empty result array
            // does nothing.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted
                    setWallpaper(pager.getCurrentItem());

                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    // Context menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Group ids tell the entries apart (1 is wallpaper, 3 is share), while every item id is 0.
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int id = pager.getCurrentItem();
        if (id != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled)
                        checkPermissionAndSetWallpaper();
                    break;
                // Group 2 is consumed without any action.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(id);
                        if (intent != null)
                            startActivity(intent);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    // Handle wallpaper setting
    private void setWallpaper(int id) {
        if (wallpaperEnabled) {
            // Only below Gingerbread, and only when no chooser is wanted, is the asset streamed
            // straight to WallpaperManager; every other case goes through the chooser path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser())
            {
                // Use the old method
                String imgPath = getPhotoPath(id);
                if (imgPath != "")
                {
                    try
                    {
                        // Set before setStream so the wallpaper-changed broadcast it causes shows
                        // the success toast; an IOException resets it and shows a failure toast
                        // instead.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(imgPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(is);
                        } finally {
                            // The asset stream is closed even when setStream throws.
                            is.close();
                        }

                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
                openWallpaperChooser(id);
        }
    }

    private void openWallpaperChooser(int id) {
        if (wallpaperEnabled) {
            String imgPath = getPhotoPath(id);
            if (imgPath != "") {
                // Save the file to the gallery
                Uri imgUri = saveToGallery(id, wallpaperEnabled);

                // Get the media store URI for the wallpaper
                Uri mediaStoreUri = getMediaStoreUri(this, new File(imgUri.getPath()));
                if (mediaStoreUri != null) {

                    // Open the actual file in the media store
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaStoreUri, "image/*");
                    // Repeats the MIME type as an extra for receivers that read it from there
                    // rather than from the intent type.
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent intent2 = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(intent2);
                    }
                    catch (ActivityNotFoundException e) {
                        // With no app able to take the image, a helper-provided alternative is
                        // tried first, then the direct WallpaperManager stream used in
                        // setWallpaper.
                        if (WallpaperHelper.hasAlternative()) {
                            WallpaperHelper.launchAlternative(this);
                        }
                        else {
                            try
                            {
                                if (imgPath != "") {
                                    try
                                    {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(imgPath);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        try {
                                            wm.setStream(is);
                                        } finally {
                                            is.close();
                                        }

                                        getActivityTitleForAnalytics();
                                    }
                                    catch (IOException e2)
                                    {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException e2) {

                            }
                        }
                    }
                }
            }
        }
    }

    private static Uri getMediaStoreUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();
        String column = "_data=? ";
        // Looks for an image row whose _data column equals the file's absolute path and asks only
        // for its _ID.
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Images.Media._ID }, column, new String[]{ filePath }, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // For a row with id 42 this returns the external images URI with "/42" appended.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // No row but the file exists: a new row with DATA set to the path is inserted and
                // its URI returned; if neither holds, null comes back.
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                // The cursor is closed on every return path, including the two that don't use it.
                cursor.close();
            }
        }
    }

    private Uri saveToGallery(int id, boolean setWallpaper) {
        String photoPath = getPhotoPath(id);
        if (photoPath != "") {
            Uri oldFile = Uri.parse(photoPath);
            if (oldFile != null) {
                File dstFile = null;
                String filename = oldFile.getLastPathSegment();
                // For an asset named "p7.jpg" ext is ".jpg"; with setWallpaper the base name
                // becomes "wallpaper", otherwise the asset's own name is kept.
                String ext = filename.substring(filename.lastIndexOf("."));
                if (setWallpaper) {
                    if (filename == null || "".equals(filename)) {
                        filename = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    ext = ".jpg";
                }
                File downloadFolder;
                // From Froyo on, the system's public Pictures directory is used; older versions
                // build the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Girly Wallpaper");
                else
                    downloadFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Girly Wallpaper");

                if (!downloadFolder.exists()){
                    // If the folder can't be made, opening the output in copyAsset throws and the
                    // catch below reports the failure.
                    downloadFolder.mkdirs();
                }

                String folderPath = downloadFolder.getAbsolutePath();
                if (folderPath != null)
                    folderPath = uniqueFileName(folderPath, filename, ext);
                Uri newFile = null;
                if (folderPath != null) {
                    newFile = Uri.parse(folderPath);
                    if (newFile != null)
                        dstFile = new File(newFile.getPath());
                }

                if (dstFile != null) {
                    // Attempt to copy the file
                    try
                    {
                        // openFd needs the asset stored uncompressed in the package. Otherwise it
                        // throws IOException, no file is written and the failure is shown.
                        copyAsset(getResources().getAssets().openFd(photoPath), dstFile);

                        // Notify the media scanner
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFile));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // A partial copy is removed, so no MediaStore row is made for it.
                        dstFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return newFile;
            }
        }

        return null;
    }

    private static String uniqueFileName(String directory, String filename, String ext) {
        // Tries the plain name first and then appends 1, 2 and so on; if "wallpaper.jpg" and
        // "wallpaper1.jpg" exist, "wallpaper2.jpg" is chosen.
        String fullName = filename + ext;
        File f = new File(directory, fullName);
        int count = 0;
        while (f.exists()) {
            count++;
            fullName = filename + count + ext;
            f = new File(directory, fullName);
        }
        return "file://" + directory + File.separator + fullName;
    }

    private static void copyAsset(AssetFileDescriptor src, File dest)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Copies through buffered streams in 8192-byte chunks until read returns -1.
            final byte[] buffer = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The failure is printed and rethrown so the caller can delete the partial file and
            // show its toast.
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // An exception from closing is rethrown too, and it replaces any exception already
                // in flight from the copy.
                throw e;
            }
        }
    }

    // Save the caption state
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same "CaptionState" key that onCreate and onRestoreInstanceState read
        // back.
        if (outState != null)
            outState.putBoolean("CaptionState", captionState);
    }

    // Restore the caption state
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    // Lifecycle methods
    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
