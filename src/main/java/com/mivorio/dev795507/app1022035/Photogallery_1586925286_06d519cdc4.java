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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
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

public class Photogallery_1586925286_06d519cdc4 extends MivorioActivity implements ItemClickListener {

    /**
     * Evaluated once when the class loads. The context menu and both wallpaper paths all check it.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    private static boolean shareEnabled = true;
    int pendingRequestCode; // Used to remember which request will be handled when the user responds to the permissions dialog
    private int selectedPosition; // Used to remember which photo was tapped by the user for later
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private static MivorioActivity.ActivityHelper parentChecker = new MivorioActivity.ActivityHelper();

    @Override
    protected boolean isParentReachable(){
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private int thumbnailSize = 0; // Size in pixels of each thumbnail
    private int spanCount = 0; 
    private int layoutType = 1;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1586925286_06d519cdc4_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    int themeId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole activity lifetime and unregistered in onDestroy. The two calls
        // must stay paired, or the receiver leaks or unregistering throws.
        registerReceiver(wallpaperReceiver, filter);

        // The theme is resolved only while themeId still holds its initial value -1.
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1586925286_06d519cdc4_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Determine the thumbnail size by default it is 1/3 of the width or height, whichever is smaller.
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Worked example: a 1000x1920 display gives min(333, 640) = 333, so spanCount = 1000 /
            // 333 = 3. Since 3 is less than 3.003 it becomes 4, and the final size is 1000 / 4 =
            // 250. A 1080x1920 display gives 360, 3 columns and a size of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;

            // Check if we can fit an additional cell on without making it smaller then the original size. If we can increase the span count
            // and calculate the new size so we fill the width of the screen.
            if (spanCount < ((double)display.getWidth()) / ((double)thumbnailSize)) {
                spanCount++;
            }
            thumbnailSize = display.getWidth() / spanCount;

            // Let the recycler know that the view's bounds aren't going to change so it can save some cycles on re-layout passes.
            recyclerView.setHasFixedSize(true);

            // Layout manager for the chosen layout type
            switch(layoutType){
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this, thumbnailSize, this);

            // Add a separator between our photos if using a grid.
            if(layoutType == 1)
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4f));

            // Set the adapter when the recycler will set its views to it.
            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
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
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads the ad again into the same layout once the delayed load fires.
        AdLoader.loadAd(this, contentAdLayout);
    }

    ///////////////////////////////////////////////////////////////
    ///    CONTEXT MENU METHODS
    ///////////////////////////////////////////////////////////////

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) for an unbound holder, so
            // an entry built with that id is left to the superclass.
            case -1:
                return super.onContextItemSelected(item);
            default:
        }

        // The group ids match those passed to menu.add in ThumbnailHolder. Group 2 is never added
        // there.
        switch (item.getGroupId()) {
            case 1:
                // Set as wallpaper.
                if (wallpaperEnabled) {
                    // This must match the case in onRequestPermissionsResult and the literal 2
                    // used in the direct request below. Otherwise a granted permission never sets
                    // the wallpaper.
                    pendingRequestCode = 2;
                    // Remember which item was selected
                    selectedPosition = item.getItemId();
                    // If we don't have permission to write to external storage we need to ask.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Check if we should explain why the permission is needed.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Create a dialog to point out the reason we want external storage permission.
                            String rationale = getString(R.string.file_save_permission_request);
                            // The positive button requests the permission under
                            // pendingRequestCode. The negative button does nothing, so the
                            // wallpaper is not set.
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Photogallery_1586925286_06d519cdc4.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                        } else {
                            // No explanation warning necessary just request the permission.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        setAsWallpaper(selectedPosition);
                    }
                }
                return true;
            case 2:
                // Save to Pictures folder.
                return true;
            case 3:
                // Share
                if (shareEnabled) {
                   
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String photoPath = getPhotoPath(item.getItemId());
                        // An empty path means no photo name, and then no share chooser is shown.
                        if (photoPath != "") {
                            // The stream is a content Uri from the app's asset provider, with the
                            // asset path appended.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev795507.app1022035.provider.FileAssetProvider/" + photoPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 setAsWallpaper(selectedPosition);
                }
                break;
            }
            default: {
                // If we hit the default handler call super so it will handle
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    ///////////////////////////////////////////////////////////////
    ///    OPTIONS MENU METHODS
    ///////////////////////////////////////////////////////////////

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu){
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case -1:
                return super.onOptionsItemSelected(item);
            default:
        }

        return super.onOptionsItemSelected(item);
    }

    /***********************************************************************
     $$$$$$$$$$$$$$$$$$$$$$$$ PHOTO GALLERY $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$
     $$                                                                   $$
     $$ This section of the activity is for photo gallery related methods.$$
     $$                                                                   $$
     $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$
     ***********************************************************************/

    private String getPhotoPath(int index) {
        // The index is an adapter position, so this array must have the same order and length as
        // the photo_index_files array the adapter shows. An index outside it throws
        // ArrayIndexOutOfBoundsException.
        String[] photo_files = this.getResources().getStringArray(R.array.Photogallery_1586925286_06d519cdc4_photo_files);
        String item = photo_files[index];
        String filePath = "";
        if (!"".equals(item)) {
            filePath = "Photogallery_1586925286_06d519cdc4/gallery_0/" + item;
        }
        return filePath;
    }

    private void setAsWallpaper(int item) {
        if (wallpaperEnabled) {
            // On every SDK at or above GINGERBREAD the chooser path is taken. The direct stream
            // path runs only below it, and only when WallpaperHelper.useChooser() is false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
                setWallpaperViaChooser(item);
            } else {
                String photoPath = getPhotoPath(item);
                if (photoPath != "") {
                    try {
                        // Attempt to set the file via a stream and notify whoever is listening.
                        wallpaperPending = true;
                        InputStream fileStream = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(fileStream);
                        } finally {
                            fileStream.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException ex) {
                        // Notify that we failed to set wallpaper
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void setWallpaperViaChooser(int item) {
        
        if (wallpaperEnabled) {
            String fullPath = getPhotoPath(item);
            if (fullPath != "") {
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                // The asset is first copied to public storage and then looked up or registered in
                // MediaStore. The chooser receives that content Uri together with read and write
                // grants.
                Uri file = exportPhoto(item, wallpaperEnabled);
                Uri url = findOrInsertMediaUri(this, new File(file.getPath()));
                // When no MediaStore Uri can be found or created, nothing happens and the user
                // gets no message.
                if (url != null) {
                    Uri mediaUri = url;
                    wallpaperIntent.setDataAndType(mediaUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added so the chosen handler runs in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    }
                    // Fall back to standard method of setting wallpaper when there are no apps installed that can handle it
                    catch (ActivityNotFoundException ex) {
                        if (WallpaperHelper.hasAlternative()) {
                            WallpaperHelper.launchAlternative(this);
                        } else {
                            try {
                                String photoPath = getPhotoPath(item);
                                if (photoPath != "") {
                                    try {
                                        // Attempt to set the file via a stream and notify whoever is listening.
                                        wallpaperPending = true;
                                        InputStream fileStream = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(fileStream);
                                        } finally {
                                            fileStream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    }
                                    catch (IOException error) {
                                        // Notify that we failed to set wallpaper
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException err) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds with the MediaStore subsystem (or create from scratch if it doesn't exist) an item that corresponds to the
     * given image on sdcard, and returns its Uri.
     *
     * @param context   the context to connect with
     * @param imageFile the image which Uri we want
     * @return the corresponding Uri,
     * or null if something prevent the search/insert to work (you should then display an error to the user)
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        final String path = imageFile.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        // The match is on the file path column. The first matching row's id becomes the Uri.
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int id = cursor.getInt(idIndex);
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else {
                // A row is inserted only for a file that exists on disk. A missing file yields null.
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Uri exportPhoto(int index, boolean wallpaper) {
        String photoPath = getPhotoPath(index);

        Uri source = null;
        Uri destination = null;
        File dest = null;

        String title = "";
        String extension = ".jpg";

        if (photoPath != "") {
            source = Uri.parse(photoPath);
            if (source != null) {
                String nameAndExtension = source.getLastPathSegment();
                extension = nameAndExtension.substring(nameAndExtension.lastIndexOf("."));
                if (wallpaper) {
                    // When setting wallpaper use the title wallpaper
                    title = "wallpaper";
                    if (nameAndExtension != null && !"".equals(nameAndExtension)) {
                        extension = nameAndExtension.substring(nameAndExtension.lastIndexOf("."));
                    } else {
                        extension = ".jpg";
                    }
                } else {
                    // When saving to share or file the title is the file name, or image if there is none
                    if (nameAndExtension != null && !"".equals(nameAndExtension)) {
                        // The title keeps the full file name, so "beach.jpg" plus the extension is
                        // written as "beach.jpg.jpg".
                        title = nameAndExtension;
                    } else {
                        title = "image";
                        extension = ".jpg";
                    }
                }

                File photoDirectory = null;
                // getExternalStoragePublicDirectory exists only from FROYO on, so older systems
                // build the Pictures path by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    photoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Girly Wallpaper");
                } else {
                    photoDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Girly Wallpaper");
                }
                // Create the directory incase it doesn't exist yet.
                if (!photoDirectory.exists()) {
                    photoDirectory.mkdirs();
                }

                String newFile = null;
                String parent = photoDirectory.getAbsolutePath();
                if (parent != null) {
                    newFile = uniqueFileUri(parent, title, extension);
                }

                if (newFile != null) {
                    destination = Uri.parse(newFile);
                    if (destination != null) {
                        dest = new File(destination.getPath());
                    }
                }
                // dest is null when no path could be built, and then nothing is copied. The
                // returned Uri is still the planned destination even if the copy threw; the
                // partial file is then removed, so findOrInsertMediaUri gives null.
                if (dest != null) {
                    try {
                        AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd(photoPath);
                        copyStream(fileDescriptor, dest);
                        // Tell the media scanner about the new file so that it is immediately available to the user.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destination));
                    } catch (IOException ex) {
                                ex.printStackTrace();
                        dest.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return destination;
    }

    private static String uniqueFileUri(String directoryLink, String title, String extension) {
        String numberedTitle = title + extension;
        File file = new File(directoryLink, numberedTitle);
        int counter = 0;
        // The loop stops at the first free name. For example, if photo.jpg and photo1.jpg exist,
        // the result is photo2.jpg.
        while (file.exists()) {
            counter++;
            numberedTitle = title + counter + extension;
            file = new File(directoryLink, numberedTitle);
        }
        return "file://" + directoryLink + File.separator + numberedTitle;
    }

    private static void copyStream(AssetFileDescriptor fileDescriptor, File dest) throws IOException {

        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(fileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            int len;

            // read returns -1 only at end of stream. Each chunk is at most 8192 bytes, and only
            // the len bytes actually read are written.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // The error is logged and rethrown, so exportPhoto skips the media scanner broadcast.
            throw ex;
        } finally {
            // Both streams are closed whether or not the copy succeeded. A failure while closing
            // is also rethrown.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    public static final class GalleryAdapter extends RecyclerView.Adapter {
        private ImageCache imageLoader = null;
        int photoArrayRes = R.array.Photogallery_1586925286_06d519cdc4_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;
        private final LayoutInflater inflater;
        private ItemClickListener clickListener;

        /**
         * Stores and recycles views as they are scrolled off screen
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,  View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public ThumbnailHolder(View itemView, int size, ItemClickListener listener) {
                super(itemView);

                clickListener = listener;
                itemView.setOnClickListener(this);
                // Register the context menu only when it has entries to show
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Size the image view to be square using the provided thumbnail size.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }


            @Override
            public final void onClick(View v) {
                if(clickListener != null)
                    clickListener.onItemClick(getAdapterPosition());
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
                int position = getAdapterPosition(); // gets item position
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Set as wallpaper.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    // Share.
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }

        /**
         * Store a reference to the LayoutInflater used to inflate the views.
         */
        public GalleryAdapter(Context context, int size, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayRes);
            thumbnailSize = size;
            clickListener = listener;
        }

        /**
         * Returns the count of records
         */
        @Override
        public final int getItemCount() {
            // Both the count and the positions come from photo_index_files.
            return photoFiles.length;
        }

        // Return the view of the thumbnail holder.
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(itemView, thumbnailSize, clickListener);
        }

        /**
         * Binds each image in the ArrayList to a view
         *
         * Called when the view for a thumbnail needs its data updated. If the image is already cached it is shown
         * right away, otherwise it is loaded into the view later.
         *
         * @param holder The view the thumbnail fragment data is inserted into
         */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder viewHolder = (ThumbnailHolder) holder;
            if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {
                    // Uses the same folder prefix as getPhotoPath, but file names come from
                    // photo_index_files rather than photo_files.
                    String imagePath = "Photogallery_1586925286_06d519cdc4/gallery_0/" + photoFiles[position];
                    ImageLoadTarget imageTarget = new ImageLoadTarget(viewHolder.thumbnail, imagePath);
                    // The tag marks the view as waiting for this path. It is cleared when a cached
                    // drawable is shown at once, so recycled views carry the path of their latest
                    // bind.
                    viewHolder.thumbnail.setTag(imagePath);
                    BitmapDrawable thumbnail = imageLoader.loadDrawable(imagePath, imageTarget);
                    if (thumbnail != null) {
                        viewHolder.thumbnail.setImageDrawable(thumbnail);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(final int index) {
        final Class<?> cls;

        try {
            // Open the detail activity.
            cls = Class.forName("com.mivorio.dev795507.app1022035.Photogallery_1586925286_06d519cdc4_Content");

            final Intent intent = new Intent(this, cls);
            // CLEAR_TOP brings an existing detail activity to the front instead of stacking
            // another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The detail activity receives the tapped index under "index_position".
            intent.putExtra("index_position", index);
            Navigator.open(this, intent);
        } catch (final ClassNotFoundException e) {
            
        }
    }

    final class WallpaperReceiver extends BroadcastReceiver {

        private WallpaperReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The toast appears only for changes this activity started. Wallpaper changes made
            // elsewhere also arrive here and are ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {return false;}

    @Override
    protected boolean isToolbarEnabled() {return true;}

    protected RecyclerView recyclerView;
    GalleryAdapter  adapter;
    protected RecyclerView.LayoutManager layoutManager;
}
