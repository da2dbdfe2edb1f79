/*
 * Shows a swipeable gallery of photos bundled as app assets, with captions that can be toggled,
 * sharing, and an option to set a photo as wallpaper. PhotoPagerAdapter builds one
 * PhotoViewerFragment per entry of the photo file array, passing it the shared image cache and the
 * current caption flag. It keeps weak references to live pages so that caption changes reach them.
 * Sharing copies the asset into internal storage and exposes it through a file provider URI.
 * Setting a wallpaper first asks for storage write permission, then copies the asset into the
 * public Pictures folder, registers it with MediaStore and offers a Set-as chooser, falling back
 * to WallpaperManager. captionsVisible survives recreation through the saved instance state under
 * the key "CaptionState".
 */
package com.mivorio.dev795507.app1022035;

import android.Manifest;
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
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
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

public class Photogallery_1586927416_a16f750c34_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{

    int lastPosition = -1;
    /**
     * When true, onCreate opens the pager at the index passed in the launching intent's
     * "index_position" extra; with no extra, or the extra set to -1, the pager stays on page 0.
     */
    private boolean restoreIndex = true;

	/**
	 * Computed once, when the activity is constructed. It gates the wallpaper menu entries and
	 * every wallpaper code path below.
	 */
	private boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperChangeReceiver =
            new WallpaperSetReceiver();

    /**
     * Set to true just before WallpaperManager.setStream is called directly, and cleared either by
     * the receiver or when that call fails. The chooser path never sets it, so no success toast is
     * shown there.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Initialised from captionsEnabled, which is declared above and so already set. onCreate
     * overwrites it from the saved state when there is one.
     */
    private boolean captionsVisible = captionsEnabled;

    private ImageCache imageCache = null;

    /**
     * Reacts to ACTION_WALLPAPER_CHANGED. It shows the success toast only once per pending
     * request, because it clears the flag after showing it.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If a wallpaper change started here is waiting for a response,
            // display a toast indicating that the wallpaper was set successfully.
            // This event is broadcasted regardless of who issued the
            // wallpaper-change request, so we may catch different wallpaper-change
            // events that suit our case.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                // Clearing the flag keeps a later wallpaper change made by another app from
                // showing the toast again.
                wallpaperSetPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each page position to the fragment last instantiated there. The references are
         * weak, so a recorded entry does not keep a destroyed page alive. The captions menu action
         * walks this map to update off-screen pages.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The array is read again on every call, so the page count is always the length of the
            // photo file array.
            return getResources()
                    .getStringArray(R.array.Photogallery_1586927416_a16f750c34_photo_files)
                    .length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment item = null;
            Resources resources = getResources();
            // The file, title and caption arrays are indexed by the same position. The title and
            // caption arrays must therefore be at least as long as the file array, or the indexing
            // at that position throws.
            if (resources != null) {
                String[] photoFilesArray =
                        resources.getStringArray(R.array.Photogallery_1586927416_a16f750c34_photo_files);
                String[] photoTitlesArray =
                        resources.getStringArray(R.array.Photogallery_1586927416_a16f750c34_photo_titles);
                String[] captionsArray =
                        resources.getStringArray(R.array.Photogallery_1586927416_a16f750c34_photo_captions);
                if (photoFilesArray == null || photoTitlesArray == null || captionsArray == null) {
                    // INFO: no content
                }
                else {
                    item = PhotoViewerFragment.newInstance("Photogallery_1586927416_a16f750c34" + "/gallery_1/" + photoFilesArray[position],
                            photoTitlesArray[position],
                            captionsArray[position],
                            captionsVisible, imageCache);
                }
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is cleared rather than removed, so the captions loop sees a reference
            // whose get() returns null and skips it.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the existing fragment when one is already held for this
            // position. In either case the weak reference for the position is replaced with the
            // returned fragment.
            Object result = super.instantiateItem(container, position);
            if (result != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) result;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return result;
        }
    }


	private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();


	@Override
	protected boolean isParentReachable()
	{
		return helper.isParentReachable(this,"material");
	}

	@Override
	protected int getDetailOverridesResId()
	{
		int result = super.getDetailOverridesResId();
		// The unpinned detail styles are swapped for their pinned counterparts, for example
		// UnpinnedNoImage becomes PinnedNoImage. Any other style passes through unchanged.
		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (result == R.style.DetailOverrides_UnpinnedNoImage)
		{
			result = R.style.DetailOverrides_PinnedNoImage;
		}
		return result;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1586927416_a16f750c34_activity_title);
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1586927416_a16f750c34_activity_title);
        if (savedInstanceState != null) {
            // A missing key defaults to true, the same default that onRestoreInstanceState uses.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        else {
            captionsVisible = captionsEnabled;
        }
        // getItem passes imageCache to every page, so it is set before the adapter is created
        // below.
        imageCache = ImageCache.getInstance(this);

        // ACTION_WALLPAPER_CHANGED fires for a wallpaper change made by any app, which is why the
        // receiver also checks wallpaperSetPending.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // The 16 dp page gap is converted to pixels for the current screen density. For example,
        // at a density of 2.0 this gives 32 px.
        pager.setPageMargin(
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restoreIndex) {
            Bundle extras = getIntent().getExtras();
            int position = -1;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                // Passing false jumps straight to the page without a scroll animation, so
                // onPageScrolled does not fire for each page in between.
                pager.setCurrentItem(position, false);
            }
        }
		// The ad is requested here and requested again when the base class calls onDelayedAdLoad.
		AdLoader.loadAd(this,
				(LinearLayout) findViewById(R.id.contentAdLayout),
				AdSlots.CONTENT);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		AdLoader.loadAd(this,
				(LinearLayout) findViewById(R.id.contentAdLayout),
				AdSlots.CONTENT);
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a page is being dragged, both the page at position and the one at position + 1 can
        // be on screen. Both are updated so that their captions match the current flag as they
        // scroll in.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    private Intent createShareIntent(int index) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // getPhotoPath returns "" for an index outside the array or an empty file name, and in
            // that case no intent is built.
            String relativeAssetPath = getPhotoPath(index);
            if (relativeAssetPath != "") {
                // The extension is taken from the last dot onward. For example,
                // ".../gallery_1/x.png" gives ".png", and the copy is then named something like
                // "<current millis>.png" inside getFilesDir().
                String extension = relativeAssetPath.substring(
                        relativeAssetPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), fileName);
                // Both streams are closed even when the copy fails.
                try (InputStream inputStream = getAssets().open(relativeAssetPath);
                        OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf, 0, buf.length)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.close();
                    inputStream.close();
                    // The file provider authority is the package name plus ".provider". It has to
                    // match the authority declared for the provider. The read-URI grant added
                    // below lets the receiving app open the copy.
                    Uri uri = FileProviderWrapper.getUriForFile(
                            getApplicationContext(),
                            getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                catch (Exception ex) {
                    // Any failure during the copy or while building the URI yields null, and the
                    // chooser is then not started.
                    intent = null;
                }
            } else {
                intent = null;
            }
            return intent;
        }
        else {
            return null;
        }
    }

    private Intent createShareChooser(int currentItem) {
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(currentItem);
            if (shareIntent != null) {
                Intent result = Intent.createChooser(
                        shareIntent, getString(R.string.share_using));
                return result;
            } else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    private String getPhotoPath(int index) {
        String result = "";
        String[] fileNamesArray = getResources().getStringArray(
                R.array.Photogallery_1586927416_a16f750c34_photo_files);
        // The bounds check covers negative and too-large indexes alike. An empty entry in the
        // array also yields "".
        if (index >= 0 && index < fileNamesArray.length &&
                !"".equals(fileNamesArray[index]))
        {
            result = "Photogallery_1586927416_a16f750c34" + "/gallery_1/" +
                    fileNamesArray[index];
        }
        return result;
    }

    /**
     * Positions outside 0..getCount()-1 are ignored. This covers position + 1 on the last page
     * during onPageScrolled.
     */
    private void updateFragment(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // Going through instantiateItem also refreshes the adapter's weak reference for this
            // position.
            PhotoViewerFragment fragment =
                    (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                // animate is true only for the page in view when the user toggles captions from
                // the menu. Scroll and selection updates apply the change instantly.
                fragment.setCaptionsVisible(visible, animate);
            }
        }
    }

	@Override
	public final void onPageSelected(int position)
	{
        pager.selectedView = null;
        updateFragment(position, captionsVisible, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        MenuItem item;
        if (menu != null) {
			// Items for features that are switched off are removed from the inflated menu. The
			// share item is not in the menu resource and is added below only when sharing is
			// enabled.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
        }
		if (shareEnabled) {
			item =  menu.add(Menu.NONE, R.id.share, Menu.NONE,
					R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.set_as_wallpaper:

                setAsWallpaper();

                return true;

            case R.id.captions:
                // Toggling captions animates the change on the current page. Every other page
                // still recorded in fragmentRefs is switched without animation, so those pages
                // already match when they are swiped into view.
                captionsVisible = !captionsVisible;
                int currentItem = pager.getCurrentItem();
                updateFragment(currentItem, captionsVisible, true);
                for (int position = 0; position < pagerAdapter.getCount(); position++) {
                    Fragment fragment = pagerAdapter.fragmentRefs.get(position) != null
                            ? pagerAdapter.fragmentRefs.get(position).get()
                            : null;
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)fragment;
                    if (position != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;

            case R.id.share:

                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
	}

    /**
     * Holds 2 once setAsWallpaper has run. onRequestPermissionsResult recognises the result by
     * comparing against the literal 2.
     */
    private int storagePermissionRequestCode;

    private void setAsWallpaper() {
        storagePermissionRequestCode = 2;
        int hasWriteExternalStoragePermission =
                ContextCompat.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // There are three outcomes. If the permission is granted, the wallpaper is applied at
        // once. If a rationale should be shown, a dialog is displayed and only its OK button
        // triggers the request. Otherwise the permission is requested directly, and the result
        // arrives in onRequestPermissionsResult.
        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(
                        getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(
                                            Photogallery_1586927416_a16f750c34_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            storagePermissionRequestCode);
                                }
                            }
                        });
                // Returning here keeps the direct request below from also running while the
                // rationale dialog is open.
                return;
            }

            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    storagePermissionRequestCode);
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(
            String rationale,
            DialogInterface.OnClickListener listener) {
        // The same listener serves both buttons. It checks for BUTTON_POSITIVE, so Cancel just
        // closes the dialog.
        new AlertDialog.Builder(this).setMessage(rationale)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // The wallpaper is applied only when the first result is a grant. A denial, or an
            // empty result array from a cancelled request, does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int currentItem = pager.getCurrentItem();
                applyWallpaper(currentItem);
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // All items use item id 0. onContextItemSelected tells them apart by group id: 1 is
        // wallpaper and 3 is share.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = pager.getCurrentItem();
        // Group 2 is consumed with no action. Any other group, or a current item of -1, is passed
        // to the superclass.
        if (currentItem != -1) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1: {
                    if (wallpaperEnabled) {
                        setAsWallpaper();
                    }
                    return true;
                }
                case 2:
                    return true;
                case 3: {
                    if (shareEnabled) {
                        Intent chooser = createShareChooser(currentItem);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    return true;
                }
            }
        }
        return super.onContextItemSelected(item);
    }

    private void applyWallpaper(int index) {
        if (wallpaperEnabled) {
            // On Gingerbread and later the chooser path is always taken. The direct
            // WallpaperManager path below runs only on older releases, and only when
            // WallpaperHelper.useChooser() is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    || WallpaperHelper.useChooser())
            {
                setWallpaperViaChooser(index);
            }
            else {
                String relativeAssetPath = getPhotoPath(index);
                if (relativeAssetPath != "") {
                    try {
                        wallpaperSetPending = true;
                        InputStream fis =
                                getResources().getAssets().open(relativeAssetPath);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        try {
                            wpm.setStream(fis);
                        } finally {
                            // The asset stream is closed even when setStream throws.
                            fis.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void setWallpaperViaChooser(int index) {
        if (wallpaperEnabled) {
            String relativeAssetPath = getPhotoPath(index);
            if (relativeAssetPath != "") {
                Uri uri = prepareImageUri(index, wallpaperEnabled);
                Uri imageUri = getMediaStoreUri(this,
                        new File(uri.getPath()));
                if (imageUri != null) {
                    Intent chooserIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    chooserIntent.setDataAndType(imageUri, "image/*");
                    chooserIntent.putExtra("mimeType", "image/*");
                    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(chooserIntent,
                            getString(R.string.set_as_chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK is added to the chooser intent before it is started.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException ex) {
                        // If no app can handle the Set-as chooser, WallpaperHelper's alternative
                        // is tried first. Otherwise the asset is written directly with
                        // WallpaperManager, as in applyWallpaper.
                        if (WallpaperHelper.hasAlternative()) {
                            WallpaperHelper.launchAlternative(this);
                        }
                        else {
                            try {
                                if (relativeAssetPath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        InputStream fis =
                                                getResources().getAssets().open(relativeAssetPath);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        try {
                                            wpm.setStream(fis);
                                        } finally {
                                            fis.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException ex2) {
                            }
                        }
                    }
                }
            }
        }
    }

    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();

        // The lookup matches the DATA column against the absolute path. For example, a row with
        // _ID 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int id = cursor.getInt(index);
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uri = Uri.withAppendedPath(baseUri, String.valueOf(id));
            } else {
                // With no matching row, a new row is inserted for the file, but only if the file
                // exists. A missing file, such as one left behind by a failed copy, gives null.
                if (file.exists()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.Media.DATA, filePath);
                    uri = context.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    return null;
                }
            }
        } finally {
            // The cursor is closed in finally, so the early return of null also releases it.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    private Uri prepareImageUri(int index, boolean forSetAs) {
        Uri result = null;
        File wpFile = null;
        String relativeAssetPath = getPhotoPath(index);
        if (relativeAssetPath != "") {
            AssetFileDescriptor assetFD = null;
            Uri assetUri = Uri.parse(relativeAssetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String baseName = fileName;
                String extension = fileName.substring(fileName.lastIndexOf("."));

                // When setting a wallpaper, the base name becomes "wallpaper" and the asset's
                // extension is kept. For example, "b.png" becomes "wallpaper.png" before it is
                // made unique. Sharing keeps the original name.
                if (forSetAs) {
                    if (fileName == null || "".equals(fileName)) {
                        baseName = "wallpaper";
                        extension =  ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        baseName = "image";
                        extension =  ".jpg";
                    }
                }

                File dir;
                if (Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.FROYO)
                {
                    // The target folder is a named subfolder of the shared Pictures directory. It
                    // is created when it does not exist yet.
                    dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                            File.separator + "Girly Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" +
                            File.separator + "Girly Wallpaper");
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String filePath = dir.getAbsolutePath();

                if (filePath != null) {
                    filePath = makeUniqueFileUri(filePath, baseName, extension);
                }

                if (filePath != null) {
                    assetUri = Uri.parse(filePath);
                    if (assetUri != null) {
                        wpFile = new File(assetUri.getPath());
                    }
                    else {
                        assetUri = null;
                        wpFile = null;
                    }
                }
                else {
                    assetUri = null;
                }

                result = assetUri;

                if (wpFile != null) {
                    try {
                        assetFD = getResources().getAssets()
                                .openFd(relativeAssetPath);
                        // The asset is copied through a file descriptor. The media scanner
                        // broadcast then asks the system to index the new image.
                        copyAssetToFile(assetFD, wpFile);
                        Intent scanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                assetUri);
                        this.sendBroadcast(scanIntent);
                    } catch (IOException ex1) {
                        // A failed copy is logged, removed and shown. The URI is still returned,
                        // but with the file missing getMediaStoreUri gives null.
                        ex1.printStackTrace();
                        wpFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return result;
    }

    private static String makeUniqueFileUri(String dirPath, String baseFileName, String extension)
    {
        String fileName = baseFileName + extension;
        File result = new File(dirPath, fileName);
        int index = 0;
        while (result.exists()) {
            index ++;
            fileName = baseFileName + index + extension;
            result = new File(dirPath, fileName);
        }
        String filePath =
                "file" + "://" + dirPath + File.separator + fileName;
        return filePath;
    }

    private static void copyAssetToFile(
            AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // The asset is copied in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            int c;
            while ((c = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0 , c);
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            // The exception is logged and rethrown, so prepareImageUri deletes the partial file
            // and shows the failure toast.
            throw ioe;
        }
        finally {
            // Both streams are closed in the same try. If closing the input throws, the output is
            // not closed before the exception is rethrown.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
        if (savedInstanceState != null)
        {
            // This restores the same key that onCreate reads, with the same default of true.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

}
