/*
 * Shows a grid of bundled photo assets and lets the user open a photo, set it as wallpaper or
 * share it. onCreate sizes square grid cells from the display, and PhotoAdapter loads thumbnails
 * through ImageCache. A tap sends the adapter position to onItemClick, which opens the detail
 * activity. A long press builds a context menu whose item id is the position and whose group id
 * picks the action. Wallpaper requests go through a storage-permission check, keeping the position
 * in selectedPosition until the result arrives. The wallpaperSetPending flag links a direct
 * WallpaperManager set to WallpaperReceiver, which is registered in onCreate and unregistered in
 * onDestroy.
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
import java.io.OutputStream;

public class Gallery214405 extends MivorioActivity implements ItemClickListener {
	/**
	 * Computed once when the class loads and shared by all instances. Together with canShare it
	 * decides which context-menu entries appear and whether a context-menu listener is attached at
	 * all.
	 */
	private static boolean canSetWallpaper = !DeviceCheck.isWallpaperUnsupported();
	private static boolean canShare = true;
	private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

	int themeId = -1;
	private int lastPosition = -1;
	/**
	 * Set to true just before a direct WallpaperManager stream set and cleared on failure or by
	 * WallpaperReceiver, so that only a change made here produces the success toast.
	 */
	private boolean wallpaperSetPending = false;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * Kept in a field so the rationale dialog's listener can pass the same code that
	 * onRequestPermissionsResult matches on.
	 */
	int permissionRequestCode;
	/**
	 * Holds the long-pressed position across the asynchronous permission request, so
	 * onRequestPermissionsResult knows which photo to apply.
	 */
	private int selectedPosition;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	private int itemWidth = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spanCount columns and spacing; 0 or any other value selects a
	 * single-column list.
	 */
	private int layoutType = 1;

	/**
	 * Receives every wallpaper-changed broadcast but toasts only when this activity started a
	 * direct set, then resets the flag so later changes stay silent.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	@Override
	protected boolean isParentReachable() {
		return activityHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		// The parent class names come from a resource array, so the list changes without code
		// edits.
		String[] parentClasses = getResources().getStringArray(R.array.activity_000_classes);
		return parentClasses;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery214405_activity_title);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy. These two calls must stay paired, or the
		// receiver outlives the activity.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);

        // -1 marks the theme as not yet resolved, so ThemeResolver runs only when no value was set
        // earlier.
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Gallery214405_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {

			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Starts from a third of the shorter screen side and then rounds the column count up
			// so the cells fill the width exactly. For a 1000x1920 display: min(333,640)=333,
			// 1000/333=3, 3 < 3.003 so spanCount becomes 4, and itemWidth becomes 1000/4=250.
			itemWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
			spanCount = display.getWidth() / itemWidth;

			// The integer division drops the remainder, so any leftover width adds one more
			// column. For 1080 wide: 1080/360=3 exactly, so no column is added.
			if((double)spanCount < ((double)display.getWidth() / (double)itemWidth)) {
				spanCount++;
			}

			// Recomputed from the final span count so that spanCount times itemWidth fills the
			// width, give or take the integer remainder.
			itemWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			switch(layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);

			// The activity itself is the click listener, so taps reach onItemClick with the
			// adapter position.
			adapter = new PhotoAdapter(this, itemWidth, this);

			// Spacing is added only in grid mode, where the cells sit next to each other.
			if(layoutType == 1) {
				SpacingDecoration decoration = new SpacingDecoration(this, 4.0F);
				recyclerView.addItemDecoration(decoration);
			}
			recyclerView.setAdapter(adapter);
		}

		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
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
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Repeats the ad load from onCreate when the base class signals that a delayed load is
		// due.
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// handle the item click here
		int position = item.getItemId();

		// -1 is RecyclerView's no-position value, returned when the holder was not bound at menu
		// time. Such items go to the superclass.
		if (position != -1) {
			switch(item.getGroupId()) {
			case 1:
				if(canSetWallpaper) {
					// Code 2 is the value onRequestPermissionsResult checks before applying the
					// stored position.
					permissionRequestCode = 2;
					selectedPosition = position;
					if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show an explanation to the user; after the user
							// sees the explanation, try again to request the permission.
							String permissionRequestExplanationMessage = getString(R.string.file_save_permission_request);
							// Both dialog buttons share this listener, and only the positive
							// button goes on to request the permission. Cancel simply drops the
							// action.
							final DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Gallery214405.this,
												new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
									}
								}
							};

							new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(permissionRequestExplanationMessage)
									.setPositiveButton(android.R.string.ok, dialogButtonClickListener)
									.setNegativeButton(android.R.string.cancel, dialogButtonClickListener)
									.create()
									.show();

						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this,
									new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					} else {
						// The permission is already held, so the wallpaper is applied at once
						// without going through the result callback.
						applyWallpaper(selectedPosition);
					}
				}
				break;
			case 2:
				// Group 2 is consumed and does nothing.
				break;
			case 3:
				if(canShare) {
					shareFile(position);
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}

			return true;
		}
		else {
			return super.onContextItemSelected(item);
		}
	}


	@Override
	public void onRequestPermissionsResult(
			final int requestCode, final String permissions[],
			final int[] grantResults) {
		switch (requestCode) {
			case 2: //file save
				// An empty result array, as when the request is interrupted, or a denial applies
				// nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(selectedPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(super.onOptionsItemSelected(item)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Binds one square cell per entry of the index-files array. Thumbnail paths are built from
	 * that array, while full-size paths come from a separate array through getImagePath, so grid
	 * positions rely on both arrays keeping the same order.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageCache thumbnailCache = null;
		int photoFilesResId = R.array.Gallery214405_photo_index_files;
		Resources resources;
		String[] photoPaths;
		private int itemSize;
		private ItemClickListener listener;

		@Override
		public final int getItemCount() {
			return photoPaths.length;
		}

		public PhotoAdapter(Context context, int itemSize, ItemClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			thumbnailCache = ImageCache.getInstance(context);
			resources = context.getResources();
			// Read once at construction, so the item count stays fixed for the adapter's lifetime.
			photoPaths = resources.getStringArray(photoFilesResId);
			this.itemSize = itemSize;
			this.listener = listener;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemView, itemSize, listener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder vh = (PhotoViewHolder)holder;
			if (vh != null) {
				if (vh.thumbnail != null) {
					// The tag marks the view as waiting for this path. If the cache already holds
					// the drawable it is set immediately and the tag is cleared. Otherwise the
					// ImageLoadTarget is passed to the cache.
					String thumbfile = "Gallery214405/gallery_2/" + photoPaths[position];
					ImageLoadTarget target = new ImageLoadTarget(vh.thumbnail, thumbfile);
					vh.thumbnail.setTag(thumbfile);
					BitmapDrawable drawable = thumbnailCache.loadDrawable(thumbfile, target);

					if (drawable != null) {
						vh.thumbnail.setImageDrawable(drawable);
						vh.thumbnail.setTag(null);
					}
				}
			}
		}

		/**
		 * View Holder to reuse the View so we're not creating and recreating
		 * the Views when we're binding data.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener clickListener;

			public PhotoViewHolder(View itemView, int itemSize, ItemClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;

				itemView.setOnClickListener(this);
				// The context-menu listener is attached only when at least one menu entry would be
				// offered, so devices with neither feature get no long-press menu.
				if (Gallery214405.canSetWallpaper || Gallery214405.canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					// Every cell is itemSize by itemSize, the width computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
				}
			}

			@Override
			public void onClick(View view) {
				if(clickListener != null) {
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position is stored as the item id, and the group ids 1 and 3 tell
				// onContextItemSelected which action was chosen.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(Gallery214405.canSetWallpaper) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if(Gallery214405.canShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Uses the full-size photo array, not the thumbnail one. An empty array entry yields "" and
	 * callers then skip the photo.
	 */
	private String getImagePath(int index) {
		String[] photoPaths = getResources().getStringArray(R.array.Gallery214405_photo_files);
		if(!"".equals(photoPaths[index])) {
            return "Gallery214405/gallery_2/" + photoPaths[index];
		}

		return "";
	}

	private void applyWallpaper(int position) {
		if((canSetWallpaper)) {
			// On Gingerbread and later, or when WallpaperHelper asks for a chooser, the image goes
			// through an ACTION_ATTACH_DATA chooser. Otherwise the asset stream is handed straight
			// to WallpaperManager.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.useChooser()) {
				setImageAsWallpaper(position);
			} else {
				// Older devices set the wallpaper directly
				String imagePath = getImagePath(position);

				if (imagePath != "") {
					try {
						// The flag is set before setStream, because the wallpaper-changed
						// broadcast may arrive while the stream is being applied.
						wallpaperSetPending = true;
						InputStream is = getResources().getAssets().open(imagePath);
						try {
							WallpaperManager.getInstance(Gallery214405.this).setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(Gallery214405.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Copies the asset to a public pictures folder, looks up or creates its MediaStore entry and
	 * offers it to other apps through a chooser. If no activity can handle the chooser, it falls
	 * back to WallpaperHelper's alternative and then to a direct stream set.
	 */
	private void setImageAsWallpaper(int position) {
		if((canSetWallpaper)) {
			String imagePath = getImagePath(position);

			if (imagePath != "") {
				Uri picsUri = copyAssetToPictures(position, canSetWallpaper);

				File outFile = new File(picsUri.getPath());
				Uri outUri = findOrInsertImageUri(this, outFile);

				if (outUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(outUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The receiving app gets read and write access to the content URI only through
					// these grant flags.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException ex) {
						// Fallback order: WallpaperHelper's alternative first, and the direct
						// WallpaperManager set only when no alternative exists.
						if (WallpaperHelper.hasAlternative()) {
							WallpaperHelper.launchAlternative(this);
						}
						else {
							// No chooser available: set the wallpaper directly
							try {
								if (imagePath != "") {
									try {
										wallpaperSetPending = true;
										InputStream is = getResources().getAssets().open(imagePath);
										try {
											WallpaperManager.getInstance(Gallery214405.this).setStream(is);
										} finally {
											is.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperSetPending = false;
										Toast.makeText(Gallery214405.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch(NullPointerException npe) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up an image row whose DATA column equals the file's absolute path and returns a
	 * content URI with that row's id. If there is no row but the file exists, it inserts a row
	 * holding only the path. It returns null when neither applies. The cursor is closed in the
	 * finally block, which runs on every return path.
	 */
	private static Uri findOrInsertImageUri(Context context, File file) {
		final String searchPath = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { searchPath }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				final Uri uri = Uri.withAppendedPath(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				return uri;
			} else if (file.exists()) {
				final ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, searchPath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * Copies the selected asset into a public pictures subfolder under a name that does not exist
	 * yet, then asks the media scanner to index it. In wallpaper mode the base name is always
	 * "wallpaper" with the asset's extension, so "p7.png" is saved as wallpaper.png, or as
	 * wallpaper1.png if that file already exists.
	 */
	private Uri copyAssetToPictures(int position, boolean isWallpaper) {
		String photoPath = getImagePath(position);
		File outFile;
		Uri outUri;
		File picsDir = null;
		String outPath = null;
		String extension;
		String filename;

		if(photoPath != "") {
			Uri uri = Uri.parse(photoPath);
			if(uri != null) {
				filename = uri.getLastPathSegment();
				extension = filename.substring(filename.lastIndexOf("."));

				if(isWallpaper) {
					if (filename == null || "".equals(filename)) {
						filename = "wallpaper";
						extension = ".jpg";
					} else {
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
				}
				else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}

				// Froyo added getExternalStoragePublicDirectory. Older builds assemble the same
				// Pictures path from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picsDir = new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES),
							File.separator + "Girly Wallpaper");
				} else {
					picsDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator
							+ "Girly Wallpaper");
				}
				// The folder is created on first use, so that the existence checks in
				// makeUniquePath and the file copy have a parent directory.
				if (picsDir.exists() == false) {
					picsDir.mkdirs();
				}

				outPath = picsDir.getAbsolutePath();

				if (outPath != null) {
					outPath = makeUniquePath(outPath, filename, extension);
				}

				if (outPath != null) {
					outUri = Uri.parse(outPath);
					outFile = (outUri != null ? new File(outUri.getPath()) : null);
				}
				else {
					outUri = null;
					outFile = null;
				}

				if (outFile != null) {

					try {
						AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
						copyStream(afd, outFile);
						// Tell the media scanner about the new file so that it is immediately available to the user.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));

						return outUri;
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so no MediaStore row is made for it.
						outFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

				// When the copy fails, the same URI is still returned, although its file has been
				// deleted.
				return outUri;
			}
		}

		return null;
	}
	/**
	 * Generates a path "<path>/<filename><extension>" if that file does not yet exist. Otherwise it tries
	 * path "(path)/(filename)(number)(extension)" with increasing numbers until a non
	 * existing file path is found.
	 *
	 * @param path      The full path where the file should be placed
	 * @param filename  The proposed name of the file, without extension
	 * @param extension The extension, period included (".jpg" e.g.)
	 * @return A "file://" path on which no file exists yet.
	 */
	private static String makeUniquePath(String path, String filename, String extension) {
		String outPath = filename + extension;
		File outFile = new File(path, outPath);
		int count = 0;

		while (outFile.exists()) {
			// Numbers start at 1 and are placed before the extension. If wallpaper.jpg and
			// wallpaper1.jpg both exist, the result is wallpaper2.jpg.
			outPath = filename + ++count + extension;
			outFile = new File(path, outPath);
		}

		outPath = "file://" + path + File.separator + outPath;

		return outPath;
	}

	/**
	 * Copies the asset in 8 KB chunks through buffered streams. Both streams are closed in
	 * finally, and any IOException is logged and rethrown so the caller can delete the partial
	 * file.
	 */
	private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			int len;
			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));

			while((len=in.read(buffer))!=-1){
				out.write(buffer, 0, len);
			}
		}
		catch(IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally{
			try {
				if(in != null){
					in.close();
				}
				if(out != null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Shares the photo as image/jpeg through a content URI made from the app's FileAssetProvider
	 * authority plus the asset path, so the receiving app reads the file without any copy to
	 * storage. If the position has no path, nothing is launched.
	 */
	private void shareFile(int position) {
		Intent intent = null;

		if ((canShare)) {
			String shareType = "image/jpeg";

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType(shareType);

			String imagePath = getImagePath(position);
			if (imagePath != "") {
				Uri uri = Uri.parse("content://com.mivorio.dev795507.app1022035.provider.FileAssetProvider" + "/" + imagePath);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			}
			else {
				return;
			}

			intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(int position) {
		// The detail class is loaded by name at run time. If it is absent, the
		// ClassNotFoundException is swallowed and the tap does nothing.
		Class<?> target = null;
		try {
			target = Class.forName("com.mivorio.dev795507.app1022035.Gallery214405_Content");

			Intent openTarget = new Intent(this, target);
			openTarget.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the grid position under "index_position". CLEAR_TOP
			// reuses an existing instance of it already on the back stack.
			openTarget.putExtra("index_position", position);

			Navigator.open(this, openTarget);
		}
		catch (ClassNotFoundException cnfe) {
			return;
		}
	}
}
