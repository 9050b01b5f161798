/*
 * Shows a scrollable grid of photo thumbnails stored as app assets, and lets the user open a
 * photo, share it, or set it as wallpaper from a long-press context menu. onCreate sizes square
 * columns to fit the screen and builds a GalleryAdapter. The adapter's holders send taps to
 * onPhotoClick, and they fill the context menu with the item's position as the menu item id.
 * onContextItemSelected reads that position back. For wallpaper it first secures storage
 * permission, keeping the position in pendingPosition until onRequestPermissionsResult runs. It
 * then copies the asset into shared Pictures storage, registers it with MediaStore and offers a
 * "set as" chooser. The wallpaperPending flag is shared with WallpaperReceiver so that a success
 * toast follows a wallpaper change.
 */
package com.ixlerel.dev19481.app772469;

import android.Manifest;
import android.app.AlertDialog;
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

public class Photogallery_1591281077_63c9bd1bc3 extends AndromoActivity implements ItemClickListener {

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Starts at -1 as an "unset" marker; onCreate replaces it with the configured start index.
     */
    int photoIndex = -1;
    private int lastPosition = -1;

    /**
     * Static so the static nested PhotoViewHolder can read it when deciding which context menu
     * entries to add; a change applies to every instance.
     */
    private static boolean canSetWallpaper = true;
    private static boolean canShare = true;

    /**
     * Request code reused by the rationale dialog's listener, which runs later and cannot take a
     * local value.
     */
    int permissionRequestCode;
    /**
     * Position waiting for the permission answer; it must be set before the request, because
     * onRequestPermissionsResult only gets the request code.
     */
    private int pendingPosition;

    /**
     * Set just before WallpaperManager.setStream and cleared by WallpaperReceiver or on failure,
     * so the success toast is tied to a change this activity started.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    static {
	// Runs once per class load, so the build flag disables wallpaper for every screen of this type
	// before any menu is built.
	if (BuildFlags.isWallpaperDisabled())
	    canSetWallpaper = false;
    }

    private static ParentChecker parentChecker = new ParentChecker();

    @Override
    protected boolean isParentReachable() {
	return parentChecker.isReachable(this, "material");
    }

    @Override
    protected void setContentView() {
	setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
	return getString(R.string.Photogallery_1591281077_63c9bd1bc3_activity_title);
    }

    @Override
    public String[] getParentClassNamesArray() {
	return getResources().getStringArray(R.array.activity_000_classes);
    }

    private int columnWidth = 0;
    private int spanCount = 0;
    private int layoutType = 1;//grid

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Registered here and unregistered in onDestroy, so the receiver lives as long as the activity
	// instance.
	final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
	registerReceiver(wallpaperReceiver, filter);

	if (photoIndex == -1)
	    photoIndex = AppConfig.getStartIndex(this);

	setToolbarTitle(R.string.Photogallery_1591281077_63c9bd1bc3_activity_title);

	// find the recycler view in main xml
	recyclerView = findViewById(R.id.recycler);
	if (recyclerView != null) {
	    // size the thumbnails so that whole columns fill the screen width
	    final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
	    // Column width is a third of the shorter side. The span count is rounded up so columns
	    // cover the whole width. Width 1080 and height 1920 give min(360, 640) = 360, 1080 / 360 =
	    // 3 with no remainder, so 3 columns of 360. In landscape 1920x1080 it is again 360, 1920 /
	    // 360 = 5 with a remainder, so 6 columns of 320.
	    columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
	    spanCount = (display.getWidth() / columnWidth);
	    // Compares the truncated integer quotient with the exact quotient to detect a remainder
	    // and add one more column.
	    if (spanCount < (display.getWidth() / (double) columnWidth)) {
		spanCount += 1;
	    }
	    // Recomputed from the final span count so thumbnails are made no wider than their column.
	    columnWidth = (display.getWidth() / spanCount);
	    recyclerView.setHasFixedSize(true);
	    // layoutType is fixed at 1, so the grid branch is used; 0 and any other value fall back to
	    // a single-column list.
	    switch (layoutType) {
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
	    // create an Object for Adapter
	    adapter = new GalleryAdapter(this, columnWidth, this);
	    // Spacing between cells is only added for the grid layout.
	    if (layoutType == 1) {
		recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4f));
	    }
	    // set the adapter object to the Recyclerview
	    recyclerView.setAdapter(adapter);
	}

	LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
	AdLoader.loadContentAd(this, contentAdLayout);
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
	LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
	AdLoader.loadContentAd(this, contentAdLayout);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
	// The menu item id carries the adapter position set in PhotoViewHolder.onCreateContextMenu,
	// and the group id tells the action: 1 is wallpaper, 3 is share.
	final int position = item.getItemId();
	// getAdapterPosition can return -1 for a holder that is not bound; such items go to the
	// superclass without action.
	if (position != -1) {
	    switch (item.getGroupId()) {
		case 1: // wallpaper option
		    if (canSetWallpaper) {
			permissionRequestCode = 2;
			pendingPosition = position;
			// WRITE_EXTERNAL_STORAGE is needed because the wallpaper image is copied into shared
			// Pictures storage before the chooser opens.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
// Should we show an explanation?
			    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				final String fileSavePermissionRequest = getString(R.string.file_save_permission_request);
				// The same listener handles both buttons; the BUTTON_POSITIVE check means Cancel
				// closes the dialog and asks for nothing.
				final DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
				    public final void onClick(DialogInterface dialog, int button) {
					if (button == DialogInterface.BUTTON_POSITIVE) {
					    ActivityCompat.requestPermissions(
									       Photogallery_1591281077_63c9bd1bc3.this,
									       new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									       permissionRequestCode);
					}
				    }
				};
				new AlertDialog.Builder(this)
					.setMessage(fileSavePermissionRequest)
					.setPositiveButton(android.R.string.ok, okClickListener)
					.setNegativeButton(android.R.string.cancel, okClickListener)
					.create().show();
			    } else {
				// The literal 2 matches permissionRequestCode and the case in
				// onRequestPermissionsResult, so the grant resumes the wallpaper flow.
				ActivityCompat.requestPermissions(
								   this,
								   new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								   2);
			    }
			} else {
			    // Permission is already held, so the wallpaper is set at once for the stored
			    // position.
			    setAsWallpaper(pendingPosition);
			}
		    }
		    break;
		case 2:
		    break;
		case 3: // share option
		    if (canShare) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			final String photoPath = getPhotoPath(position);
			// An empty string from getPhotoPath means the photo array has no file for this
			// position, and nothing is shared.
			if (photoPath != "") {
			    // The stream URI points at a content provider authority under the app's package
			    // name, with the asset-relative path appended, so the receiving app reads the
			    // photo through that provider.
			    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev19481.app772469.provider.FileAssetProvider/" + photoPath));
			    shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			} else
			    shareIntent = null;
			if (shareIntent != null)
			    startActivity(shareIntent);
		    }
		    break;
		default:
		    return super.onContextItemSelected(item);
	    }
	    return true;
	} else
	    return super.onContextItemSelected(item);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
					   String permissions[], int[] grantResults) {
	switch (requestCode) {
	    case 2:
		// An empty grantResults array can come back when the request is interrupted, so it is
		// checked before index 0.
		if (grantResults.length > 0
		    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		    setAsWallpaper(pendingPosition);
		}
		break;
	    default:
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	return super.onOptionsItemSelected(item);
    }

    private String getPhotoPath(final int position) {
	// Shares and wallpapers use the full photo file array, while GalleryAdapter reads the separate
	// thumbnail index array. Both are resolved under the same asset folder and indexed by the same
	// position.
	final int photoPathsArrayId = R.array.Photogallery_1591281077_63c9bd1bc3_photo_files;
	final String[] photoPaths = getResources().getStringArray(photoPathsArrayId);
	// A blank array entry gives "" so callers can skip that position; otherwise the result is a
	// path relative to the assets root.
	return !"".equals(photoPaths[position]) ? "Photogallery_1591281077_63c9bd1bc3" + File.separator + "gallery_0" + File.separator + photoPaths[position] : "";
    }

    private void setAsWallpaper(final int position) {
	if (canSetWallpaper) {
	    // If this condition holds, the chooser-based setImageAs is used. Otherwise the asset is
	    // streamed straight into WallpaperManager.
	    if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.useChooser())
		setImageAs(position);
	    else {
		final String photoPath = getPhotoPath(position);

		if (photoPath != "") {
		    try (InputStream ims = getResources().getAssets().open(photoPath)) {
			// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that follows finds
			// the flag and shows the success toast.
			wallpaperPending = true;
			WallpaperManager manager = WallpaperManager.getInstance(this);
			manager.setStream(ims);

			getActivityTitleForAnalytics();
		    } catch (IOException e) {
			// Clearing the flag on failure stops a later, unrelated wallpaper change from showing
			// a success toast.
			wallpaperPending = false;
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    }
		}
	    }
	}
    }

    private void setImageAs(final int position) {
	if (canSetWallpaper) {
	    final String photoPath = getPhotoPath(position);

	    if (photoPath != "") {
		Uri wallpaperImageUri;
		if (canSetWallpaper) {
		    // Copies the asset to a unique file in shared Pictures storage and returns its file
		    // URI, or null if there is no photo path.
		    wallpaperImageUri = prepareWallpaperUri(position, canSetWallpaper);
		    File wallpaperImageFile = wallpaperImageUri != null ? new File(wallpaperImageUri.getPath()) : null;

		    // ACTION_ATTACH_DATA handlers are given a MediaStore content URI rather than the raw
		    // file URI. An existing row is reused, and a new one is inserted if needed.
		    Uri wallpaperImageContentUri = findOrInsertMediaUri(this, wallpaperImageFile);
		    if (wallpaperImageContentUri != null) {
			final Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			setAsIntent.setDataAndType(wallpaperImageContentUri, "image/*");
			setAsIntent.putExtra("mimeType", "image/*");
			// The read and write grants let the chosen app open the image through the content URI.
			setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			final Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
			// NEW_TASK makes the chosen app start in its own task.
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getActivityTitleForAnalytics();

			try {
			    startActivity(chooserIntent);
			} catch (ActivityNotFoundException e) {
			    if (WallpaperHelper.hasFallback()) {
				WallpaperHelper.showFallback(this);
			    } else {
				try {
				    if (photoPath != "") {
					try (InputStream ims = getResources().getAssets().open(photoPath)) {
					    wallpaperPending = true;
					    WallpaperManager manager = WallpaperManager.getInstance(this);
					    manager.setStream(ims);

					    getActivityTitleForAnalytics();
					} catch (IOException e2) {
					    wallpaperPending = false;
					    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				    }
				} catch (NullPointerException e2) {
				}
			    }
			}
		    }
		}
	    }
	}
    }

    /**
     * Finds an image row by matching the file's absolute path against the DATA column. If none
     * matches and the file exists, a row is inserted with only that path. Returns null when the
     * file is absent.
     */
    private static Uri findOrInsertMediaUri(final Context context, final File imageFile) {
	final String imageFilePath = imageFile.getAbsolutePath();
	final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
															 new String[]{MediaStore.Images.Media._ID},
															 MediaStore.Images.Media.DATA + "=? ",
															 new String[]{imageFilePath}, null);
	try {
	    if (cursor != null && cursor.moveToFirst()) {
		// The content URI is built by appending the row id to the external images URI, for example
		// id 42 gives that URI ending in /42.
		final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	    } else if (imageFile.exists()) {
		final ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, imageFilePath);
		return context.getContentResolver().insert(
													   MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    }
	    return null;
	} finally {
	    // The cursor is closed in finally on every return path, including the early return of an
	    // existing row.
	    if (cursor != null) {
		cursor.close();
	    }
	}
    }


    /**
     * Builds the destination name from the asset's last path segment. With forWallpaper the base
     * name is replaced by "wallpaper" and the extension is kept, so "beach.png" becomes
     * "wallpaper.png". It then copies the asset there and asks the media scanner to index it.
     */
    private Uri prepareWallpaperUri(final int position, final boolean forWallpaper) {
	final String photoPath = getPhotoPath(position);

	if (photoPath != "") {
	    final Uri photoUri = Uri.parse(photoPath);
	    if (photoUri != null) {
		final String photoLastPathSegment = photoUri.getLastPathSegment();
		// The extension keeps its dot and runs from the last '.' onward, so "a.b.jpg" yields
		// ".jpg".
		String fileExtension = photoLastPathSegment.substring(photoLastPathSegment.lastIndexOf("."));

		String uriFilePrefix = photoLastPathSegment;
		if (forWallpaper) {
		    if (photoLastPathSegment != null && !"".equals(photoLastPathSegment)) {
			uriFilePrefix = "wallpaper";
			fileExtension = photoLastPathSegment.substring(photoLastPathSegment.lastIndexOf("."));
		    } else {
			uriFilePrefix = "wallpaper";
			fileExtension = ".jpg";
		    }
		} else {
		    if (photoLastPathSegment == null || "".equals(photoLastPathSegment)) {
			uriFilePrefix = "image";
			fileExtension = ".jpg";
		    }
		}

		final File destinationDir;
		// From FROYO on, the public Pictures directory comes from the platform; older versions
		// build the same Pictures path by hand under external storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		    destinationDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Graffiti & Doodle Art wallpaper");
		else
		    destinationDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Graffiti & Doodle Art wallpaper");
		// mkdirs creates any missing parent folders, so the first save works on a device without
		// this subfolder.
		if (!destinationDir.exists()) {
		    destinationDir.mkdirs();
		}
		String fileUri = destinationDir.getAbsolutePath();
		if (fileUri != null) {
		    fileUri = uniqueFileUri(fileUri, uriFilePrefix, fileExtension);
		}

		Uri destUri = fileUri != null ? Uri.parse(fileUri) : null;
		File destFile = destUri != null ? new File(destUri.getPath()) : null;

		if (destFile != null) {
		    try {
			// AssetManager.openFd only opens assets stored uncompressed in the package. On failure
			// the partial copy is deleted and a toast says so; destUri is still returned, and no
			// MediaStore row is made for the missing file.
			copyAsset(getResources().getAssets().openFd(photoPath), destFile);
			// The scan broadcast lets MediaStore and gallery apps index the new file.
			sendBroadcast(new Intent(
							 Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
		    } catch (IOException e) {
			e.printStackTrace();
			destFile.delete();
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    }
		}

		return destUri;
	    }
	}

	return null;
    }

    private static String uniqueFileUri(final String directory, final String prefix, final String fileExtension) {
	String fileName = prefix + fileExtension;
	File file = new File(directory, fileName);
	int i = 0;
	while (file.exists()) {
	    ++i;
	    fileName = prefix + i + fileExtension;
	    file = new File(directory, fileName);
	}

	return "file://" + directory + File.separator + fileName;
    }

    private static void copyAsset(final AssetFileDescriptor assetFileDescriptor, final File destination) throws IOException {
	BufferedInputStream inStream = null;
	OutputStream outStream = null;
	try {
	    // Transfer bytes from in to out
	    final byte[] buf = new byte[8192];
	    // The descriptor's input stream covers only this asset's bytes in the package, so the loop
	    // stops at the asset's end.
	    inStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
	    outStream = new BufferedOutputStream(new FileOutputStream(destination));
	    int len;
	    // read returns -1 at end of stream; only the len bytes actually read are written, so the
	    // final partial buffer is not padded.
	    while ((len = inStream.read(buf)) != -1) {
		outStream.write(buf, 0, len);
	    }
	} catch (IOException ioException) {
	    ioException.printStackTrace();
	    throw ioException;
	} finally {
	    // Both streams are closed even when copying failed. A close error is logged and rethrown
	    // like a copy error, so the caller's catch deletes the file.
	    try {
		if (inStream != null)
		    inStream.close();
		if (outStream != null)
		    outStream.close();
	    } catch (IOException ioException) {
		ioException.printStackTrace();
		throw ioException;
	    }
	}
    }

    @Override
    public final void onPhotoClick(final int position) {
	try {
	    // The detail activity is looked up by name. If it is not present, the tap does nothing.
	    Class<?> detailClass = Class.forName("com.ixlerel.dev19481.app772469.Photogallery_1591281077_63c9bd1bc3_Content");
	    Intent intent = new Intent(this, detailClass);
	    // CLEAR_TOP reuses an existing detail activity in the back stack instead of stacking
	    // another copy.
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    // The detail screen gets the tapped position as "index_position"; the position indexes the
	    // same photo arrays used here.
	    intent.putExtra("index_position", position);
	    ActivityNavigator.startActivity(this, intent);
	} catch (ClassNotFoundException ignored) {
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
    protected boolean isDetailActivity() {
	return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
	return true;
    }

    GalleryAdapter adapter;

    /**
     * Binds one square thumbnail per entry of the photo index array. It loads each image through
     * the shared ImageLoader and hands clicks and context menu requests to the activity through
     * ItemClickListener.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

	private ImageLoader imageLoader = null;
	Resources resources;
	int photoArrayId = R.array.Photogallery_1591281077_63c9bd1bc3_photo_index_files;
	private final LayoutInflater inflater;
	private int itemWidth;
	String[] photoPaths;
	private ItemClickListener clickListener;

	public static final class PhotoViewHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener, View.OnCreateContextMenuListener {
	    private ItemClickListener listener;
	    ImageView thumbnail = null;

	    public PhotoViewHolder(final View view, int width, ItemClickListener listener) {
		super(view);
		this.listener = listener;
		view.setOnClickListener(this);
		// The context menu listener is attached only when at least one of wallpaper or share is
		// enabled, so a long press shows no empty menu.
		if (canSetWallpaper || canShare)
		    view.setOnCreateContextMenuListener(this);
		thumbnail = view.findViewById(R.id.thumbnail);
		if (thumbnail != null) {
		    // Each thumbnail is forced to a width-by-width square matching the column width
		    // computed in onCreate.
		    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		}
	    }

	    @Override
	    public final void onClick(View view) {
		if (listener != null) {
		    // The position is read at click time, so it matches the item's current place even
		    // after rebinding.
		    final int position = getAdapterPosition();
		    listener.onPhotoClick(position);
		}
	    }

	    @Override
	    public final void onCreateContextMenu(ContextMenu menu, View v,
						  ContextMenu.ContextMenuInfo menuInfo) {
		final int position = getAdapterPosition();
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// The group id names the action (1 wallpaper, 3 share) and the item id carries the
		// position, which onContextItemSelected decodes.
		if (canSetWallpaper)
		    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
		if (canShare)
		    menu.add(3, position, 0, R.string.photo_context_menu_share);
	    }
	}

	public GalleryAdapter(Context context, int width, ItemClickListener listener) {
	    inflater = LayoutInflater.from(context);
	    imageLoader = ImageLoader.getInstance(context);
	    resources = context.getResources();
	    photoPaths = resources.getStringArray(photoArrayId);
	    itemWidth = width;
	    clickListener = listener;
	}

	@Override
	public final int getItemCount() {
	    // The item count is the length of the thumbnail array; a blank entry still takes a cell.
	    return photoPaths.length;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
	    final View rootView = inflater.inflate(R.layout.index_grid_entry, parent, false);
	    return new PhotoViewHolder(rootView, itemWidth, clickListener);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	    PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
	    if (photoHolder != null && photoHolder.thumbnail != null) {
		final String assetPath = "Photogallery_1591281077_63c9bd1bc3" + File.separator + "gallery_0" + File.separator + photoPaths[position];
		ImageLoadCallback imageLoadCallback = new ImageLoadCallback(photoHolder.thumbnail, assetPath);
		// The tag marks which asset path this reused view is waiting for. When loadDrawable
		// returns a drawable at once, the image is set and the tag cleared, because no later
		// callback is expected.
		photoHolder.thumbnail.setTag(assetPath);
		BitmapDrawable bd = imageLoader.loadDrawable(assetPath, imageLoadCallback);
		if (bd != null) {
		    photoHolder.thumbnail.setImageDrawable(bd);
		    photoHolder.thumbnail.setTag(null);
		}
	    }
	}
    }

    /**
     * Inner (non-static) class so it can read and clear the activity's wallpaperPending flag. It
     * only toasts while a set started here is pending, then clears the flag so one change gives
     * one toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
	    if (wallpaperPending) {
		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
		wallpaperPending = false;
	    }
	}
    }
}
