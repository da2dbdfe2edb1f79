package com.mivorio.dev795507.app1022035;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Photogallery_1586927416_a16f750c34 extends MivorioActivity implements ItemClickListener {

    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener listener;
            public PhotoViewHolder(View view, int imageSize, ItemClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);

                // The context menu is attached only when at least one of its actions can appear.
                // These static flags are read here from the nested holder class.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Square layout
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (this.listener != null) {
                    int index = getAdapterPosition();
                    this.listener.onItemClick(index);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Get selected photo index and store as the menu item id
                final int index = this.getAdapterPosition();

                // Create the context menu and add options
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id encodes the action (1 = wallpaper, 3 = share) and the item id
                    // carries the adapter position. onContextItemSelected relies on both, so these
                    // numbers must match its switch cases.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        private int imageSize;
        private ItemClickListener listener;
        String[] photoFiles;

        /**
         * Thumbnail file names. Full-size file names come from a separate array read in
         * getPhotoPath.
         */
        int photoFilesArrayId = R.array.Photogallery_1586927416_a16f750c34_photo_index_files;
        Resources resources;

        public PhotoAdapter(Context context, int imageSize, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesArrayId);
            this.imageSize = imageSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            PhotoViewHolder holder = new PhotoViewHolder(view, imageSize, this.listener);
            return holder;
        }

        @Override
        public final void onBindViewHolder(PhotoViewHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {
                // The thumbnail asset path is built from the gallery folder plus the index-file
                // name for this position.
                String filename = "Photogallery_1586927416_a16f750c34/gallery_1/" + photoFiles[position];
                ImageLoadTarget target = new ImageLoadTarget(holder.thumbnail, filename);
                // The tag records which file this thumbnail is waiting for. It is cleared below
                // when the cache returns a bitmap immediately.
                holder.thumbnail.setTag(filename);

                BitmapDrawable bitmapDrawable = imageCache.loadDrawable(filename, target);
                if (bitmapDrawable != null) {
                    holder.thumbnail.setImageDrawable(bitmapDrawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }
    }

    /** Returns true if the parent activity (i.e. the index) is reachable.
     *	@see #getParentClassNamesArray() */
	@Override
	protected boolean isParentReachable() {
		// Reachability is delegated to the shared helper using the "material" style key.
		return helper.isParentReachable(this, "material");
	}

    /** Returns the class names that may serve as the parent activity.
     *  @see #isParentReachable() */
    @Override
    public String[] getParentClassNamesArray() {
    	return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1586927416_a16f750c34_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() { return false; }

    @Override
    protected String getActivityTypeForAnalytics() { return "Photo Index"; }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected boolean isDetailActivity() { return false; }

    private static ActivityHelper helper = new ActivityHelper();

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    int storagePermissionRequestCode = 0;

    // Field for storing a theme while the activity is created
    int themeId = -1;

    // fields for storing photo menu pending selection when requesting permission
    private int pendingItemId = -1;
    private int pendingIndex;

    private boolean wallpaperSetPending = false;

    /* Broadcast receiver to be executed when the phone's wallpaper changes. We use this to toast
    as confirmation that we successfully set a wallpaper */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /* If share and wallpaper are not supported on the device we can easily hide the appropriate
    context menu items. Instead of building different menus from code, we handle that by just
    checking these two values before calling the relevant API. */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    private static boolean shareEnabled = true;

    private int imageSize = 0;
    private int columnCount = 0;

    private int layoutStyle = 1;

    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or
        // unregistering fails or the receiver leaks.
        registerReceiver(wallpaperChangeReceiver, filter);

        // -1 marks that no theme has been resolved yet.
        if (themeId == -1) {
            // no theme yet
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1586927416_a16f750c34_activity_title);

        recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
        if(recyclerView != null) {
            // Calculate column count

            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Start with a third of the smaller screen dimension (in pixels)
            imageSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount =  display.getWidth() / imageSize;
            // Rounds the column count up whenever the first guess leaves a gap. A 1080 px wide
            // display with 360 px tiles divides evenly and stays at 3 columns.
            if (columnCount < ((double)display.getWidth() / imageSize)) {
                columnCount ++;
            }

            // Adjust image size to fill space
            imageSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            // Style 1 uses the computed columns. Any other value falls back to a single-column
            // list.
            switch (layoutStyle) {
                case 0:
                    // Linear layout
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    // Use grid layout with the column count calculated above
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, imageSize, this);

            // Spacing is added only for the grid layout, which is the one sized from the column
            // count.
            if (layoutStyle == 1) {
                // Special adjustments for grid style layout
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }

        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperChangeReceiver);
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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }


    /*
       EVENT HANDLERS
       All other activity lifecycle events and event handlers
      */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Determine which option was selected
        final int itemId = item.getItemId();
        // An item id of -1 means the holder had no adapter position when the menu was built, so
        // the item goes to default handling.
        if (itemId != -1) {

            // Take action based on the menu item group id, which corresponds to
            // the option selected
            switch(item.getGroupId()) {

                case 1:
                    // WALLPAPER
                    if (wallpaperEnabled) {
                        // This request code must match the case 2 branch in
                        // onRequestPermissionsResult. pendingIndex keeps the photo index across
                        // the asynchronous permission round trip.
                        storagePermissionRequestCode = 2;
                        pendingIndex = itemId;

                        // prompt user for write storage permission
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String rationale = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch(which){
                                            // Asks for the permission again after the user has
                                            // seen the rationale. The negative button dismisses
                                            // without requesting.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Try request again
                                                ActivityCompat.requestPermissions(Photogallery_1586927416_a16f750c34.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        storagePermissionRequestCode);

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };

                                // Inform our user why the permission is required and offer a retry
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationale)
                                        .setPositiveButton(android.R.string.ok, dialogOnClickListener)
                                        .setNegativeButton(android.R.string.cancel, dialogOnClickListener)
                                        .create().show();
                            } else {
                                // Request the permission - no need to use permission rationale
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequestCode);
                            }
                        } else {
                            // We have permission - call our file save function
                            applyWallpaper(pendingIndex);
                        }
                    }
                    break;

                case 2:
                    break;

                case 3:
                    // SHARE
                    // If there is no valid photo path no share intent is created.
                    if (shareEnabled) {
                        // getPhotoPath returns an empty string for an empty array entry, which
                        // yields no intent.
                        Intent intent = getShareIntent(getPhotoPath(itemId));
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }

            return true;
        } else {
            // use default handling
            return super.onContextItemSelected(item);
        }
    }

    // Handler for permission request callback
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            // Applies the wallpaper for the index stored before the request. A denial or an empty
            // result array does nothing.
            case 2: {
                // We only care about the first result (for the very first permission we asked for)
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingIndex);
                }
                break;
            }

            // Use default implementation for anything other than our storage permission:
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    // Helper for creating a sharing intent; returns null if the path is empty
    private Intent getShareIntent(final String path) {
        Intent intent = null;
        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);

            intent.setType("image/jpeg");

            // No intent is produced when sharing is off or the path is empty. Callers must handle
            // null.
            if (path != "") {
                // Share the asset through the app's asset content provider
                Uri uri = Uri.parse("content://com.mivorio.dev795507.app1022035.provider.FileAssetProvider/" + path);
                intent.putExtra(Intent.EXTRA_STREAM, uri);

                // build a new chooser for the new intent
                String chooserTitle = getString(R.string.share_using);
                intent = Intent.createChooser(intent, chooserTitle);
            } else {
                intent = null;
            }
        }

        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /** Photo picker callback */
    @Override
    public final void onItemClick(int index) {

        // Start the photo viewer when an image is selected in the index
        Class clazz = null;
        try {
            // The detail activity is looked up by name. If the class is absent, tapping a photo
            // does nothing.
            clazz = Class.forName("com.mivorio.dev795507.app1022035.Photogallery_1586927416_a16f750c34_Content");

            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP reuses an existing detail activity instead of stacking another. The
            // "index_position" key must match what the detail screen reads.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Pass the photo index to the collection (view pager)
            intent.putExtra("index_position", index);

            // navigate to the detail activity using our navigator
            Navigator.open(this, intent);
        } catch (ClassNotFoundException ex) {
            // Content activity is not present; nothing to open
        }
    }

    private String getPhotoPath(int index) {
        // This array is indexed by the same adapter positions as the thumbnail array, so both
        // arrays must list the same photos in the same order. The result is an asset path, not a
        // file path.
        String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1586927416_a16f750c34_photo_files);
        String path = "";

        // Check that photoFiles[index] is a valid (non-empty) string
        if (!"".equals(photoFiles[index])) {
            // Full path to photo main asset (resource)
            path = "Photogallery_1586927416_a16f750c34/gallery_1/" + photoFiles[index];
        }
        return path;
    }

    private void applyWallpaper(int index) {
        /* Check that wallpaper options are enabled in the app, and if so apply the photo as wallpaper.
        Below API 9, unless disabled by WallpaperHelper, the wallpaper is set directly from the asset;
        otherwise a wallpaper chooser is launched. */
        if (wallpaperEnabled) {

            // Below API 9, the asset is written directly unless WallpaperHelper forces the
            // chooser. Every other case goes through the chooser path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
                // Get the photo path
                String path = getPhotoPath(index);

                if (path != "") {
                    // Try to load image and apply it as wallpaper
                    try {
                        // Make sure that we get a toast notification when the wallpaper has been set successfully
                        wallpaperSetPending = true;
                        InputStream inputStream = this.getResources().getAssets().open(path);

                        // Set wallpaper using the InputStream
                        WallpaperManager mgr = WallpaperManager.getInstance(this);
                        try {
                            mgr.setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        // The returned title is not used.
                        this.getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        // No longer pending
                        wallpaperSetPending = false;
                        Toast.makeText(this,  R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Wallpaper chooser
                setWallpaperViaChooser(index);
            }
        }
    }

    private void setWallpaperViaChooser(int index) {
        if (wallpaperEnabled) {
            String path = getPhotoPath(index);
            if (path != "") {

                // Copy the photo to external storage and look up its MediaStore uri
                Uri uri = prepareImageUri(index, true);

                // The chooser needs a content URI from the media store rather than a file URI. A
                // null result skips launching the chooser entirely.
                uri = Photogallery_1586927416_a16f750c34.getMediaStoreUri(this, new File(uri.getPath()));

                if (uri != null) {
                    // Create an intent to submit photo as wallpaper
                    Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setIntent.setDataAndType(uri, "image/*");
                    setIntent.putExtra("mimeType","image/*");

                    // Read and write grants let the receiving app open the media store entry.
                    setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // set as chooser
                    String chooserTitle = getString(R.string.set_as_chooser_title);
                    Intent chooserIntent = Intent.createChooser(setIntent, chooserTitle);

                    // The chooser is started in a new task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    this.getActivityTitleForAnalytics();

                    try {
                        // Start the chooser with a ATTACH_DATA uri
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        // Fallback to legacy behaviour if permitted
                        if (WallpaperHelper.hasAlternative()) {
                            WallpaperHelper.launchAlternative(this);
                        } else {
                            try {
                                if (path != "") {
                                    // Try to load image and apply it as wallpaper
                                    try {
                                        // Make sure that we get a toast notification when the wallpaper has been set successfully
                                        wallpaperSetPending = true;
                                        InputStream inputStream = this.getResources().getAssets().open(path);

                                        // Set wallpaper using the InputStream
                                        WallpaperManager mgr = WallpaperManager.getInstance(this);
                                        try {
                                            mgr.setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                        this.getActivityTitleForAnalytics();
                                    } catch (IOException ioEx) {
                                        // No longer pending
                                        wallpaperSetPending = false;
                                        Toast.makeText(this,  R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npeEx) {
                                // Setting the wallpaper failed; nothing more to do
                            }
                        }
                    }
                }
            }
        }
    }

    private static Uri getMediaStoreUri(Context context, File file) {
        final String path = file.getAbsolutePath();
        final ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { path }, null);

        Uri uri;

        // Reuses an existing media store row whose DATA column equals the file's absolute path.
        // Otherwise, if the file exists, a new row is inserted. Null is returned only when neither
        // holds.
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return uri;
    }

    private Uri prepareImageUri(int index, boolean shareOrWallpaper) {
        String path = getPhotoPath(index);
        if (path != "") {
            return prepareImageUri(path, shareOrWallpaper);
        } else {
            return null;
        }
    }

    private Uri prepareImageUri(String path, boolean shareOrWallpaper) {
        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                // Create a new file using our generated path
                File target = null;
                Uri fileUri = null;
                String lastPathSegment = uri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. "photo_3.jpg" gives ".jpg".
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                String filename = lastPathSegment;

                // For share or wallpaper use, the copy is always named "wallpaper" plus the source
                // extension. The unique-name step below then adds a counter if needed.
                if (shareOrWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    filename = "image";
                    extension = ".jpg";
                }
                // Allocate target file for copy-on-demand to external storage
                File targetDirectory = null;

                // API 8 added getExternalStoragePublicDirectory. Older versions build the same
                // Pictures subfolder by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "" + java.io.File.separator + "Girly Wallpaper");
                } else {
                    targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Girly Wallpaper");
                }

                // create the directory if it does not exist yet
                if (!targetDirectory.exists()) {
                    // mkdirs creates any missing parent folders as well. Its result is not
                    // checked, so a failure only shows up when the copy is attempted.
                    targetDirectory.mkdirs();
                }

                // Create a uri for the saved file
                String directoryPath = targetDirectory.getAbsolutePath();

                if (directoryPath != null) {
                    directoryPath = prepareNewUniqueFileUri(directoryPath, filename, extension);
                }

                if (directoryPath != null) {
                    fileUri = Uri.parse(directoryPath);
                    if (fileUri != null) {
                        target = new File(fileUri.getPath());
                    }
                }

                if (target != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which is logged and shown. The scan
                        // broadcast below runs only after a successful copy, so the media store
                        // learns about the new file.
                        copyAsset(this.getResources().getAssets().openFd(path), target);
                        //try to deploy the image to the media store
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        this.sendBroadcast(intent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A partial copy is removed, so no MediaStore row is made for it.
                        target.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // The URI is returned even when the copy failed; the file is then missing and
                // getMediaStoreUri gives null.
                return fileUri;
            }
        }
        return null;
    }

    private static String prepareNewUniqueFileUri(String directoryPath, String prefix, String suffix) {
        // Finds the first unused name by appending a counter, e.g. wallpaper.jpg, then
        // wallpaper1.jpg, wallpaper2.jpg and so on. Existing files are never overwritten.
        int fileCount = 0;

        // Append an increasing counter to the name until we find a unique file
        File target;
        String filename = prefix + suffix;
        target = new File(directoryPath, filename);
        while (target.exists()){
            fileCount++;
            filename = prefix + fileCount + suffix;
            target = new File(directoryPath, filename);
        }
        String fileUri = "file://" + directoryPath + File.separator + filename;
        return fileUri;
    }

    /**
     * Copy asset from {@link AssetFileDescriptor} to {@link File}
     *
     * @param asset
     *            Asset to be copied
     * @param outputFile
     *            Destination of copying
     * @throws IOException
     */
    private static void copyAsset(AssetFileDescriptor asset, File outputFile) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Copies in 8 KB chunks until read() returns -1 at end of stream. Any IOException is
            // logged and rethrown to the caller.
            byte[] buf = new byte[8192];
            bufferedInputStream = new BufferedInputStream(asset.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            int len = 0;
            while ((len = bufferedInputStream.read(buf)) != -1) {
                bufferedOutputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The input is closed before the output, and an exception while closing is rethrown.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                throw e1;
            }
        }
    }

    /**
     * Receives notifications of wallpaper changes and confirms a wallpaper set by this activity with a toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {

            // Prompt the user with a toast message if we have set the wallpaper
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                // Now we've shown the toast, clear our flag
                wallpaperSetPending = false;
            }
        }
    }
}
