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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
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

import com.mivorio.dev795507.app1022035.AdSlots;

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

public class Photogallery_1586925286_06d519cdc4_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

        private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
    
        @Override
        protected boolean isParentReachable() {
            return activityHelper.isParentReachable(this, "material");
        }
    
        @Override
        protected int getDetailOverridesResId() {
            int overridesResId = super.getDetailOverridesResId();
            // Unpinned detail overrides are swapped for their pinned counterparts. Any other style
            // id is returned unchanged.
            if ( overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
                overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
            } else if ( overridesResId == R.style.DetailOverrides_UnpinnedNoImage ) {
                overridesResId = R.style.DetailOverrides_PinnedNoImage;
            }
            return overridesResId;
        }

        
        @Override
        public String[] getParentClassNamesArray() {
            return getResources().getStringArray(
                    R.array.activity_000_classes);
        }
        
        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    
        @Override
        protected String getActivityTypeForAnalytics() {
            return "Photo";
        }
        
        @Override
        protected String getActivityTitleForAnalytics() {
            return getString(R.string.Photogallery_1586925286_06d519cdc4_activity_title);
        }
        
        PhotoViewPager viewPager;
        Photogallery_1586925286_06d519cdc4_Content.PhotoPagerAdapter pagerAdapter;
        int pendingPosition = -1;
        
        /** Whether the index passed in the launching intent is applied to the viewPager. */
        private boolean applyIntentPosition = true;
        
        /**
         * Evaluated once per activity instance. It controls the menu item, the context item and
         * both wallpaper paths.
         */
        private boolean wallpaperSupported = ! DeviceCheck.isWallpaperUnsupported();
        private boolean shareEnabled = true;
        private boolean captionsEnabled = true;
        
        private int permissionRequestCode;
        
        /** Receiver used to listen for the wallpaper-set broadcast. */
        private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
        
        /** Indicates whether the user invoked setWallpaper and is awaiting the wallpaper-set broadcast. */
        private boolean wallpaperPending = false;
        
        /**
         * Indicates the active state of captions. Updated when the user switches pages or taps the
         * captions menu item. Used to populate the captions for each page and passed to each
         * PhotoViewerFragment.
         */
        private boolean captionsShown = captionsEnabled;
        
        /** Image helper handed to each page fragment. */
        private ImageCache imageCache = null;
    
        @Override
        protected void setContentView() {
                setContentView(R.layout.photo_main);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            
            setToolbarTitle(R.string.Photogallery_1586925286_06d519cdc4_activity_title);
            
            // restore previous captions state
            if (savedInstanceState != null) {
                // Falls back to true when the bundle lacks the key.
                captionsShown = savedInstanceState.getBoolean("CaptionState", true);
            } else {
                captionsShown = captionsEnabled;
            }
            
            imageCache = ImageCache.getInstance(this);
            
            // Listen for wallpaper change broadcasts so that we can confirm the operation was successful.
            IntentFilter f = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
            // Registered here and unregistered in onDestroy. The two calls must stay paired,
            // because unregistering a receiver that was never registered throws
            // IllegalArgumentException.
            registerReceiver(wallpaperReceiver, f);

            pagerAdapter = new Photogallery_1586925286_06d519cdc4_Content.PhotoPagerAdapter(getSupportFragmentManager());
            viewPager = (PhotoViewPager) findViewById(R.id.pager);
            // Converts 16dp to pixels, truncated by the cast. At a display density of 2.0 this
            // gives 32.
            int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    16, getResources().getDisplayMetrics());
            viewPager.setPageMargin(pageMargin);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            if (applyIntentPosition) {
                    Bundle extras = getIntent().getExtras();
                int index = -1;
                if (extras != null) {
                            // -1 is both the default for a missing extra and the value meaning no
                            // position. In either case the pager is left on the page it starts on.
                            index = extras.getInt("index_position", -1);
                }
                if (index != -1) {
                            viewPager.setCurrentItem(index, false);
                }
            }
        
            // Load native ad into page
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            // onDelayedAdLoad repeats this load into the same layout.
            AdLoader.loadAd(this, adLayout, AdSlots.CONTENT);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            
            // Unregister the wallpaper-set broadcast receiver
            unregisterReceiver(wallpaperReceiver);
        }
        
        @Override
        public void onDelayedAdLoad() {
            super.onDelayedAdLoad();
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdLoader.loadAd(this, adLayout, AdSlots.CONTENT);
        }

        /**
         * Copies the asset into the app's private files directory under a timestamp name and
         * shares it through the FileProvider. It returns null when sharing is off, the path is
         * empty, or any step in the copy throws. Each call writes a new file.
         */
        private Intent createShareIntent(int position) {
            if (shareEnabled) {
                // Create intent for sharing an image.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                String path = getPhotoPath(position);
                if (path == "") {
                    return null;
                }
                // The extension keeps its dot: ".../sun.png" gives ".png".
                String extension = path.substring(path.lastIndexOf("."));
                // The name is the current time in milliseconds plus the asset's extension. For
                // example, "sun.png" copied at 1234567 becomes "1234567.png".
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(this.getFilesDir(), fileName);
                // Copy the image to internal storage; both streams are closed even when the copy
                // fails.
                try (InputStream is = getAssets().open(path);
                        FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = is.read(buffer, 0, buffer.length)) > 0) {
                        fos.write(buffer, 0, length);
                    }
                    fos.close();
                    is.close();
    
                    // Share the file from our private internal storage
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // The read grant lets the receiving app open the content URI without any
                    // storage permission of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception ex) {
                    return null;
                }
            }
            return null;
        }
        
        /**
         * Returns null when sharing is off or no share intent could be built. Both callers check
         * for null before starting it.
         */
        private Intent createShareChooser(int pageIndex) {
            if (shareEnabled) {
                Intent intent = createShareIntent(pageIndex);
                if (intent != null) {
                    Intent chooser = Intent.createChooser(intent, getString(R.string.share_using));
                    return chooser;
                }
            }
            return null;
        }
    
        /**
         * Returns the asset-relative path for an in-range, non-empty entry, and "" otherwise.
         * Callers test for "" before opening anything. For example, entry "sun.png" gives
         * "Photogallery_1586925286_06d519cdc4/gallery_0/sun.png".
         */
        private String getPhotoPath(int position) {
            Resources r = getResources();
            String photoFiles[] = r.getStringArray(R.array.Photogallery_1586925286_06d519cdc4_photo_files);
            if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
                return "Photogallery_1586925286_06d519cdc4/gallery_0/" + photoFiles[position];
            }
            return "";
        }
    
        /**
         * Give the child at the index specified a hint on its state.
         *
         * @param index the index of the child to update
         * @param captionShown true if captions should be shown, captions will be hidden otherwise 
         * @param animate true to animate the state change
         */
        private void updatePage(int index, final boolean captionShown, final boolean animate) {
            // The scroll callback passes position + 1, which is one past the last page while the
            // last page is showing. This guard drops that index.
            if (index < 0 || index >= pagerAdapter.getCount()) {
                return;
            }
            // FragmentStatePagerAdapter returns the fragment it already holds for this position,
            // or creates one through getItem. Calling this therefore never adds a second fragment
            // for a page.
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionShown, animate);
            }
        }
        
        /**
         * While the viewPager scrolls, apply the captions state to the current and the next page.
         */
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updatePage(position, captionsShown, false);
            updatePage(position + 1, captionsShown, false);
        }

        /**
         * When a page is selected, apply the captions state to it.
         */
        @Override
        public final void onPageSelected(int position) {
            viewPager.selectedView = null;
            updatePage(position, captionsShown, false);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                MenuInflater i = getMenuInflater();
            i.inflate(R.menu.photo_viewer_options_menu, menu);
            if (menu != null) {
                if (! captionsEnabled) {
                        menu.removeItem(R.id.captions);
                }
                if (! wallpaperSupported) {
                        menu.removeItem(R.id.set_as_wallpaper);
                }
            }
        
            if (shareEnabled) {
                    // The share item is added in code rather than inflated from the menu, and it
                    // is always shown as an action with the share icon.
                    MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
                if (shareItem != null) {
                            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
                if (shareItem != null) {
                            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                            shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
                return super.onCreateOptionsMenu(menu);
        }
    
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Handle item selection
            switch (item.getItemId()) {        
            case R.id.captions:
                // Toggle the captions. Share the new captions state with every cached fragment.
                captionsShown = !captionsShown;
                int index = viewPager.getCurrentItem();
                this.updatePage(index, this.captionsShown, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    // References cleared by destroyItem, or already collected, give null, and
                    // those positions are skipped. Pages with no fragment yet pick up
                    // captionsShown through getItem when they are created.
                    WeakReference<Fragment> ref = pagerAdapter.pageCache.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != index && fragment != null) {
                            fragment.setCaptionsVisible(captionsShown, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                // Find the current view
                    this.setAsWallpaper();
                return true;
            case R.id.share:
                // Find the current view
                    Intent intent = createShareChooser(viewPager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
            }
        }
        
        private void setAsWallpaper() {
            
            // Storing the image for the wallpaper needs the external storage permission
            permissionRequestCode = 2;
            // The wallpaper route writes a copy into the public Pictures folder, which needs the
            // write permission. If it is already granted, the wallpaper is applied at once.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
    
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
    
                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button requests the permission. Dismissing the
                            // rationale leaves the wallpaper unset, with no request made.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(Photogallery_1586925286_06d519cdc4_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        }
                    });
    
                } else {
    
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
                
            } else {
                this.applyWallpaper(viewPager.getCurrentItem());
            }
            
        }
    
        private void showPermissionRationale(String rationale, DialogInterface.OnClickListener listener) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .create()
                    .show();
        }
    
        /**
         * {@inheritDoc}
         */
        @Override
        public void onRequestPermissionsResult(int permRequestCode,
                                               String[] permissions,
                                               int[] grantResults) {
            // Request code 2 is used when setting the image as wallpaper
            switch (permRequestCode) {
            // The wallpaper is applied to the page that is current when the result arrives, which
            // may differ from the page shown when it was requested.
            case 2:
                // If request is canceled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
    
                    // permission was granted, we can now save the image
                    this.applyWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(permRequestCode, permissions, grantResults);
            }
        }
    
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            super.onCreateContextMenu(menu, v, menuInfo);
            
            menu.setHeaderTitle(R.string.photo_context_menu_title);
            if (wallpaperSupported) {
                // Context items are told apart by group id only, since every item id is 0. Groups
                // 1 and 3 must match WALLPAPER_GROUP and SHARE_GROUP in onContextItemSelected. No
                // item in group 2 is added here.
                menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
            }
            if (shareEnabled) {
                menu.add(3, 0, 0, R.string.photo_context_menu_share);
            }    
        
        }
    
        @Override
        public boolean onContextItemSelected(MenuItem item) {
            // If there is no current view, pass the event on to super
            int index = viewPager.getCurrentItem();
            if (index == -1) {
                return super.onContextItemSelected(item);
            }
            
            // Group Ids used for context menu
            final int WALLPAPER_GROUP = 1;
            final int SAVE_GROUP = 2;
            final int SHARE_GROUP = 3;
            switch(item.getGroupId()) {
                case WALLPAPER_GROUP:
                    if (wallpaperSupported) {
                            this.setAsWallpaper();
                    }
                    return true;
                case SAVE_GROUP:
                    return true;
                case SHARE_GROUP:
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
    
        private void applyWallpaper(int index) {
        
            if (!wallpaperSupported) {
                    return;
            }
    
            // The direct setStream path is used only below Gingerbread, and only when
            // WallpaperHelper does not ask for the attach intent. Every other case goes through
            // the ACTION_ATTACH_DATA chooser.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD &&
            !WallpaperHelper.useChooser()) {
                    String path = this.getPhotoPath(index);
                    if ( path == "" ) {
                            return;
                    }
                    try {
                    // Set a flag to indicate that we expect a broadcast from the system indicating that the
                    // wallpaper has been set. When we receive a broadcast, use the same flag to decide whether
                    // to show a confirmation message.
                    wallpaperPending = true;
    
                    InputStream is = getResources().getAssets().open(path);
    
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        is.close();
                    }
                    getActivityTitleForAnalytics();
                    
                } catch (IOException e) {
                            // Clear the flag since we don't expect a broadcast from the system.
                            wallpaperPending = false;
    
                            // If there was an error, show a failure message so the user is notified here.
                            Toast.makeText(this,
                            R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                            attachPhotoAsWallpaper(index);
            }
        }
        
        private void attachPhotoAsWallpaper(int index) {
            if (!wallpaperSupported) {
                    return;
            }
            String path = this.getPhotoPath(index);
            if ( path == "" ) {
                    return;
            }
            // wallpaperSupported is always true at this point, so the copy is named "wallpaper"
            // plus the asset's extension.
            Uri uri = exportPhotoToGallery(index, wallpaperSupported);
            // ACTION_ATTACH_DATA receivers get a MediaStore content URI rather than the file URI,
            // so the read and write grants below can apply to it.
            Uri contentUri = findMediaStoreUri(this, new File(uri.getPath()));
            
            if (contentUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(contentUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //Grant permissions to the chosen app
                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK is added to the chooser intent before it is started.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooserIntent);
                    return;
                } catch (ActivityNotFoundException ex) {
                    // No app handles the chooser: fall back to the helper or the WallpaperManager
                    if (WallpaperHelper.hasAlternative()) {
                        WallpaperHelper.launchAlternative(this);
                        return;
                    }
                    
                    try {
                        if ( path == "" ) {
                            return;
                        }
                        try {
                            // Set a flag to indicate that we expect a broadcast from the system indicating that the
                            // wallpaper has been set. When we receive a broadcast, use the same flag to decide whether
                            // to show a confirmation message.
                            wallpaperPending = true;
                            
                            InputStream is = getResources().getAssets().open(path);
                        
                            try {
                                WallpaperManager.getInstance(this).setStream(is);
                            } finally {
                                is.close();
                            }
                            getActivityTitleForAnalytics();
                            
                        } catch (IOException e) {
                            // Clear the flag since we don't expect a broadcast from the system.
                            wallpaperPending = false;
                        
                            // If there was an error, show a failure message so the user is notified here.
                            Toast.makeText(this,
                                    R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                    .show();
                        }
                    } catch (NullPointerException e) {
                        // don't launch wallpaper
                    }
                }
            }
        }
        
        /**
         * Consult MediaStore for the given file and return the corresponding content uri. If we
         * have not indexed this file yet, generate it and return the new uri. If indexing fails, null is
         * returned.
         *
         * @param context the context to use when consulting the MediaStore
         * @param newFile the file to locate
         * @return a content uri uri referencing newFile
         */
        private static Uri findMediaStoreUri(Context context, File newFile) {
            final String[] imageColumns = {MediaStore.Images.Media._ID};
            final String imageOrderBy = null;
                
            String variablePart = newFile.getAbsolutePath();    
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor imageCursor = context.getContentResolver().query(uri,
                    imageColumns, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{variablePart}, imageOrderBy);
            try {
                if (imageCursor != null && imageCursor.moveToFirst()) {
                    int id = imageCursor.getInt(imageCursor
                            .getColumnIndex(MediaStore.Images.Media._ID));
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(id));
                    return uri;
                } else if (newFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, variablePart);
                    return context.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            } finally {
                if (imageCursor != null) {
                    imageCursor.close();
                }
            }
        }
    
        /**
         * Copies the photo at the given index into the public pictures folder and asks the media
         * scanner to index it.
         *
         * @param index the index of the photo to export
         * @param forWallpaper set to TRUE if called from a wallpaper context
         * @return a file uri referencing the copy, or null
         */
            private Uri exportPhotoToGallery(int index, boolean forWallpaper) {
                File destinationFile = null;
        
            String path = getPhotoPath(index);
            if (path == "") {
                    return null;
            }
            
            Uri returnUri = null;
            Uri photoUrl = Uri.parse(path);
            if (photoUrl != null) { 
                String lastSegment = photoUrl.getLastPathSegment();
                String extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                String photoName = lastSegment;
                if (forWallpaper) {
                    photoName = "wallpaper";
                    if ( lastSegment!= null && !"".equals(lastSegment)) {
                                    extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                    } else {
                            extension = ".jpg";
                    }
                } else if ( lastSegment == null || "".equals(lastSegment)) {
                        photoName = "image";
                        extension = ".jpg";
                }
            
                File parentDirectory;
                // From Froyo on, the public Pictures directory comes from the platform. Older
                // versions build the same folder under external storage by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    parentDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES)
                            + File.separator + "Girly Wallpaper");                        
                } else {
                    parentDirectory = new File(
                        Environment.getExternalStorageDirectory()
                        + File.separator + "Pictures"
                        + File.separator + "Girly Wallpaper");
                }
                if (! parentDirectory.exists()) {
                    parentDirectory.mkdirs();
                }
    
                String destinationUri = parentDirectory.getAbsolutePath();
                if (destinationUri != null) {
                    destinationUri = buildUniqueFileUri(destinationUri, photoName, extension);
                }
                if (destinationUri !=null) {
                    returnUri = Uri.parse(destinationUri);
                    if (returnUri != null) {
                        destinationFile = new File(returnUri.getPath());
                    }
                }
    
                // Copy image to destination
                if ( destinationFile != null ) {
                        try {
                        // openFd works only for assets stored uncompressed in the package.
                        // Otherwise it throws an IOException, the catch below logs and shows it,
                        // and returnUri is still returned, for a file that is not there.
                        copyAssetToFile(getResources().getAssets().openFd(path), destinationFile);
    
                        // Notify the media scanner
                        Intent intent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri);
                        sendBroadcast(intent);
                        
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so no MediaStore row is made for it.
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            return returnUri;
        }
    
        /**
         * Returns a unique file uri based on given parameters. If the given base name and
         * extension pairing is already used in the given folder, a serial digit will be appended to the
         * base name.
         */
        private static String buildUniqueFileUri(String folderPath, String filename, String extension) {
                String basePath = folderPath;
            
            String fileUri = filename + extension;
            File file = new File(basePath, fileUri);
            for (int count = 1; file.exists(); count++) {
                fileUri = filename + count + extension;
                file = new File(basePath, fileUri);
            }
            return "file://" + basePath + File.separator + fileUri;
        }
    
        /**
         * Copies the asset behind the given descriptor to a file.
         *
         * @param source descriptor to copy from
         * @param destination file to copy to
         * @throws IOException if there's an error opening the files
         */
        private static void copyAssetToFile(final AssetFileDescriptor source, final File destination)
                throws IOException {
                // The copy uses an 8 KB buffer. Both streams are closed in finally, and an
                // IOException from closing is rethrown after being logged.
                InputStream in = null;
                OutputStream out = null;
            try {
                final byte[] buffer = new byte[8192];
                in = new BufferedInputStream(source.createInputStream());
                out = new BufferedOutputStream(new FileOutputStream(destination));
                int numRead;
                while ((numRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, numRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                try {
                    if (in != null) {
                            in.close();
                    }
                    if (out != null) {
                            out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
        
        public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
            
            // Map of previous instantiated items
            Map<Integer, WeakReference<Fragment>> pageCache = new HashMap<Integer, WeakReference<Fragment>>();
            
            public PhotoPagerAdapter(FragmentManager fm) {
                super(fm);
            }
        
            @Override
            public final int getCount() {
                // getItem indexes the titles and captions arrays at every position counted here,
                // so each must have at least as many entries as the files array.
                Resources r = getResources();
                String photoFiles[] = r.getStringArray(R.array.Photogallery_1586925286_06d519cdc4_photo_files);
                return photoFiles.length;
            }
            
            @Override
            public final Fragment getItem(int position) {
                Resources resources = Photogallery_1586925286_06d519cdc4_Content.this.getResources();
                
                if (resources != null) {
                    String photoFiles[] = resources.getStringArray(R.array.Photogallery_1586925286_06d519cdc4_photo_files);
                    String photoTitles[] = resources.getStringArray(R.array.Photogallery_1586925286_06d519cdc4_photo_titles);
                    String photoCaptions[] = resources.getStringArray(R.array.Photogallery_1586925286_06d519cdc4_photo_captions);
                    if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                        String path = "Photogallery_1586925286_06d519cdc4" + "/" + "gallery_0" + "/" + photoFiles[position];
                        String title = photoTitles[position];
                        String caption = photoCaptions[position];
                        // The current caption state is passed in, so a page created after a toggle
                        // already matches it.
                        return PhotoViewerFragment.newInstance(path, title, caption, captionsShown, imageCache);
                    }
                }
                return null;
            }
    
            /**
               * Remove references to pages as they are destroyed, so that caption state changes are
               * not applied to children that have been removed from the viewPager.
               */
            @Override
            public final void destroyItem(final ViewGroup container, final int position, final Object
                    object) {
                super.destroyItem(container, position, object);
                // The reference is cleared but the key stays in the map. The caption toggle loop
                // then reads null for this position and skips it.
                WeakReference<Fragment> ref = pageCache.get(position);
                if (ref != null) {
                    ref.clear();
                }
            }
            
            @Override
            public final Object instantiateItem(final ViewGroup container, final int position) {
                Object o = super.instantiateItem(container, position);
                if (o != null) {
                    PhotoViewerFragment fragment = (PhotoViewerFragment) o;
                    // An older reference for the same position is cleared before the new one
                    // replaces it.
                    WeakReference<Fragment> ref = pageCache.get(position);
                    if (ref != null) {
                        ref.clear();
                    }
                    pageCache.put(position, new WeakReference<Fragment>(fragment));
                }
                return o;
            }
        }
        
        /**
         * Simple receiver used to respond to the wallpaper-set broadcast.
         * If a broadcast is received and it was expected, we show a toast
         * to notify the user of success.
         */
        final class WallpaperSetReceiver extends BroadcastReceiver {
            
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Make sure the broadcast was expected
                if (Photogallery_1586925286_06d519cdc4_Content.this.wallpaperPending == true) {
                    // The expected broadcast has arrived, so clear the flag.
                    Photogallery_1586925286_06d519cdc4_Content.this.wallpaperPending = false;
                    
                    Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                }
            }
        }
        
        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (outState != null) {
                // The "CaptionState" key must match the reads in onCreate and
                // onRestoreInstanceState.
                outState.putBoolean("CaptionState", captionsShown);
            }
        }
        
        @Override
        protected void onRestoreInstanceState(Bundle savedInstanceState) {
            // captionsShown is set before super is called, so it already holds the saved value
            // while the superclass restores state.
            if (savedInstanceState != null) {
                // Used only when a configuration change occurs
                captionsShown = savedInstanceState.getBoolean("CaptionState", true);
            }        
            super.onRestoreInstanceState(savedInstanceState);
        }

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

        @Override
        protected boolean getHandleCustomWindowColor() {
            return false;
        }

        @Override
        protected boolean isDetailActivity() {
            return true;
        }

        @Override
        protected boolean isToolbarEnabled() {
            return true;
        }

    }
