/*
 * Shows a scrolling grid of photo thumbnails taken from bundled assets, and lets the user open a
 * photo, share it or set it as wallpaper. onCreate sizes square columns from the display and
 * builds a ThumbnailAdapter. Its holders send taps to onPhotoClick and build a long-press menu
 * whose item ids are adapter positions. onContextItemSelected routes each menu group: sharing
 * builds a chooser over a content Uri, while the wallpaper path first needs storage-write
 * permission, keeping the chosen index in pendingItemId until onRequestPermissionsResult.
 * wallpaperPending links a direct WallpaperManager stream to the WallpaperReceiver, which is
 * registered for the activity's whole lifetime.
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

public class Photogallery_1591312706_5f5ea3e888 extends AndromoActivity implements ItemClickListener {

    /**
     * One checker is shared by every instance of this activity; isParentReachable asks it about
     * the "material" parent, and the parent class names come from a string-array resource.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Saving and wallpaper actions are switched off on Amazon devices. The wallpaper menu item,
     * setAsWallpaper and setAsImage all check this flag.
     */
    private static boolean canSaveFiles = !BuildFlags.isWallpaperDisabled();
    /**
     * Sharing is never switched off here, so holders always attach the context menu and the share
     * item always appears.
     */
    private static boolean canShareFiles = true;
    /**
     * Starts at -1 on each new instance, so onCreate always replaces it with the configured start
     * index.
     */
    int contentId = -1;
    private int lastIndex = -1;
    /**
     * Set just before a stream is handed to WallpaperManager and cleared on failure;
     * WallpaperReceiver reads it so that only wallpaper changes made here raise the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;
    /**
     * Both values are derived in onCreate from the display size; columnWidth also becomes the
     * thumbnail edge passed to the adapter.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * Request code of the permission request in flight; the rationale dialog's listener reads it
     * because it runs after onContextItemSelected has returned.
     */
    int pendingRequestCode;
    /**
     * Adapter position of the photo awaiting wallpaper setup, held across the permission request
     * so that onRequestPermissionsResult can finish the job.
     */
    private int pendingItemId;
    /**
     * 0 selects a list, 1 a grid, and any other value falls back to a list; only the grid also
     * gets spacing decoration.
     */
    private int layoutType = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (contentId == -1) {
            contentId = AppConfig.getStartIndex(this);
        }

        setToolbarTitle(R.string.Photogallery_1591312706_5f5ea3e888_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Specifying the size of the ViewHolder can improve performance
            recyclerView.setHasFixedSize(true);

            // Calculating the number of columns based on the width of the screen
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // A column is a third of the shorter screen side, then the count is rounded up and the
            // width shrunk to fill the row. Example, 1000x1900: width min(333, 633) = 333, count
            // 1000/333 = 3, and since 3 < 3.003 the count becomes 4, so the final width is 1000/4
            // = 250.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = (display.getWidth() / columnWidth);
            // The integer division truncates, so comparing with the exact quotient adds a column
            // whenever a partial column would remain; 1080/360 = 3 exactly, so a 1080-wide screen
            // keeps 3.
            if (columnCount < (display.getWidth() / (double) columnWidth)) {
                columnCount++;
            }
            // Recomputed so that the columns fill the full width with no leftover gap; this value
            // sizes each square thumbnail.
            columnWidth = display.getWidth() / columnCount;

            switch(layoutType) {
                case 0:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    // use a grid layout manager
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new ThumbnailAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The ad is loaded once at creation and again from onDelayedAdLoad into the same layout.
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
        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, contentAdLayout);
    }

    public final static class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;

        /**
         * Names read from the photo_index_files array; each position in this array is the index
         * later passed to the click and context-menu handlers.
         */
        String[] photoFiles;
        Resources resources;
        int photoArrayId = R.array.Photogallery_1591312706_5f5ea3e888_photo_index_files;
        private ImageLoader imageLoader = null;
        private int thumbnailSize;
        private ItemClickListener clickListener;

        public ThumbnailAdapter(final Context context, int thumbnailSize, final ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        // Return the size of your data set (invoked by the layout manager)
        @Override
        public final int getItemCount() {
            // One cell per entry in the index array; an empty array gives an empty grid.
            return photoFiles.length;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Creating a new view:
            // Inflate the layout according to the view type
            final View thumbnailView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // Each holder receives the square size and the activity as its listener, so taps and
            // menus reach the activity.
            return new ThumbnailHolder(thumbnailView, thumbnailSize, clickListener);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Get element from your data set at this position
            // - replace the contents of the view with that element
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            // The cast gives null only for a null holder; a missing thumbnail view skips binding.
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Asset paths are the gallery folder joined to the file name, e.g. "beach.jpg"
                // becomes "Photogallery_1591312706_5f5ea3e888/gallery_1/beach.jpg".
                final String photoPath = "Photogallery_1591312706_5f5ea3e888/gallery_1/" + photoFiles[position];
                final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, photoPath);
                // The tag records the path requested for this recycled view before loading starts;
                // the callback also carries the same path.
                thumbnailHolder.thumbnail.setTag(photoPath);
                final BitmapDrawable bitmapDrawable = imageLoader.loadDrawable(photoPath, imageLoadCallback);
                if (bitmapDrawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    // When the loader hands back a drawable at once, it is shown right away and
                    // the tag is cleared, since nothing is left pending for this view.
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        // Provide a reference to the views for each data item
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener listener;

            public ThumbnailHolder(final View parent, int thumbnailSize, final ItemClickListener listener) {
                super(parent);

                this.listener = listener;
                // The whole cell takes the click, not just the image.
                parent.setOnClickListener(this);

                if (canSaveFiles || canShareFiles) {
                    // With both flags off, long-press shows no menu at all.
                    parent.setOnCreateContextMenuListener(this);
                }

                thumbnail = parent.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the image into a thumbnailSize square; the parameters are
                    // LinearLayout ones, matching the entry layout's container.
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(final View parent) {
                if (listener != null) {
                    final int position = getAdapterPosition();
                    // getAdapterPosition can be -1 (no position) while a holder is being rebound,
                    // and that value is passed on unchanged.
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id; onContextItemSelected treats the id -1
                // as no position and defers it to the superclass.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSaveFiles) {
                    // Group 1 is the wallpaper action and group 3 is share; group ids, not item
                    // ids, pick the action in onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShareFiles) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        int menuId = item.getItemId();
        // An id of -1 comes from a holder that had no adapter position when the menu was built.
        if (menuId == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: {
                if (canSaveFiles) {
                    // The request code and the item are saved in fields first, because the dialog
                    // and onRequestPermissionsResult both finish the request later.
                    int requestCode = 2;
                    pendingRequestCode = requestCode;
                    pendingItemId = menuId;
                    // Access external storage (e.g., SD card)
                    final int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        // When the system advises explaining the request, a dialog is shown first;
                        // both buttons share one listener, but only OK goes on to request the
                        // permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            final String message = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1591312706_5f5ea3e888.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                    }
                                }
                            };
                            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(message)
                                    .setPositiveButton(android.R.string.ok, okListener)
                                    .setNegativeButton(android.R.string.cancel, okListener)
                                    .create()
                                    .show();
                            return true;
                        }
                        // No rationale needed: ask at once; the result arrives in
                        // onRequestPermissionsResult with code 2.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                        return true;
                    }

                    // Permission is already held, so the wallpaper is set straight away.
                    setAsWallpaper(pendingItemId);
                }
                return true;
            }
            case 2: {
                // Group 2 is never added by the holders; it falls out of the switch and is
                // reported as handled.
                break;
            }
            case 3: {
                if (canShareFiles) {
                    final Intent shareIntent = createShareIntent(menuId);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        return true;
                    }
                }
                // Share reports the item as handled even when no intent could be built.
                return true;
            }
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 2) {
            // An empty result array, which can occur when the request is interrupted, is treated
            // as a denial and nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(pendingItemId);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private String getPhotoPath(int index) {
        // This reads the photo_files array, not the index array the adapter shows, and uses the
        // adapter position as its index; an empty entry yields "" and callers skip it.
        final String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1591312706_5f5ea3e888_photo_files);
        // Returns either the full asset path or the "" literal, which callers then test by
        // reference.
        return !"".equals(photoFiles[index]) ? "Photogallery_1591312706_5f5ea3e888/gallery_1/" + photoFiles[index] : "";
    }

    private void setAsWallpaper(int index) {
        if (canSaveFiles == false) {
            return;
        }

        // Before Gingerbread, when WallpaperHelper does not use the chooser, the asset is streamed
        // straight into WallpaperManager. Otherwise the photo goes through the "set as" chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && WallpaperHelper.useChooser() == false) {
            final String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                try (InputStream stream = getResources().getAssets().open(photoPath)) {
                    // The flag is raised before setStream so that the WALLPAPER_CHANGED broadcast
                    // the call triggers finds it set.
                    wallpaperPending = true;
                    final WallpaperManager manager = WallpaperManager.getInstance(this);
                    manager.setStream(stream);
                    getActivityTitleForAnalytics();
                } catch (final IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setAsImage(index);
        }
    }

    private void setAsImage(int index) {
        if (canSaveFiles == false) {
            return;
        }

        final String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            // Copies the asset to public storage first; canSaveFiles is true here, so the saved
            // name is always "wallpaper" plus the asset's extension.
            final Uri photoUri = createImageUri(index, canSaveFiles);
            // The file Uri's path gives the copied file, which is then looked up in, or added to,
            // the media store to get a content Uri other apps can read.
            final Uri mediaStoreUri = getMediaStoreUri(this, new File(photoUri.getPath()));
            if (mediaStoreUri != null) {
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaStoreUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The chooser target gets read and write access to the content Uri; the "mimeType"
                // extra repeats the type for receivers that read it there.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK starts the chooser in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                try {
                    this.startActivity(chooser);
                    return;
                } catch (final ActivityNotFoundException ane) {
                    // If no app accepts ACTION_ATTACH_DATA, the helper's fallback is tried first.
                    // Only after that is the asset streamed directly into WallpaperManager.
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                    } else {
                        try {
                            if (photoPath != "") {
                                // Same direct stream as in setAsWallpaper, reached only when no
                                // app handles ATTACH_DATA and the helper has no fallback.
                                try (InputStream stream = getResources().getAssets().open(photoPath)) {
                                    wallpaperPending = true;
                                    final WallpaperManager manager = WallpaperManager.getInstance(this);
                                    manager.setStream(stream);

                                    getActivityTitleForAnalytics();
                                } catch (final IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (final NullPointerException e) {
                        }
                    }
                }
            }
        }
    }

    private static Uri getMediaStoreUri(final Context context, final File file) {
        final String filePath = file.getAbsolutePath();
        // Looks up the image by its absolute path in the DATA column; at most the first match is
        // used.
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // Builds the content Uri by appending the row id, e.g. id 42 gives
                // EXTERNAL_CONTENT_URI/42.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            } else if (file.exists()) {
                // No row yet but the file is on disk: a new row holding only the path is inserted,
                // and its Uri, which can be null, is returned.
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                // Neither indexed nor on disk, so there is nothing to offer.
                return null;
            }
        } finally {
            // The cursor is closed on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Uri createImageUri(int index, boolean isWallpaper) {
        final String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            final Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                // The last segment gives the file name, e.g. ".../gallery_1/beach.jpg" gives
                // "beach.jpg" and assetExt ".jpg".
                String assetName = photoUri.getLastPathSegment();
                String assetExt = assetName.substring(assetName.lastIndexOf("."));
                String saveName = null;
                String saveExt = null;
                // Wallpaper copies are named "wallpaper" with the asset's extension; other copies
                // keep the asset name, which already contains its extension, so "beach.jpg" would
                // become "beach.jpg.jpg".
                if(isWallpaper) {
                    if (assetName == null || "".equals(assetName)) {
                        saveName = "wallpaper";
                        saveExt = ".jpg";
                    } else {
                        saveName =    "wallpaper";
                        saveExt = assetName.substring(assetName.lastIndexOf("."));
                    }
                } else {
                    if (assetName == null || "".equals(assetName)) {
                        saveName = "image";
                        saveExt = ".jpg";
                    } else {
                        saveName = assetName;
                        saveExt = assetExt;
                    }
                }

                File rootDir = null;
                // From Froyo on, the system's public Pictures directory is used; earlier versions
                // build the same path by hand from external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    rootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Graffiti & Doodle Art wallpaper");
                } else {
                    rootDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Graffiti & Doodle Art wallpaper");
                }
                if (rootDir.exists() == false) {
                    // mkdirs' result is not checked; a folder that cannot be made surfaces later
                    // as an IOException from the copy.
                    rootDir.mkdirs();
                }
                String folderPath = rootDir.getAbsolutePath();
                String uri = null;
                if (folderPath != null) {
                    // Picks the first free name in the folder, as traced in uniqueFileName.
                    uri = uniqueFileName(folderPath, saveName, saveExt);
                    if(uri != null) {
                        Uri savedUri = Uri.parse(uri);
                        File savedFile = savedUri != null ? new File(savedUri.getPath()) : null;
                        if (savedFile != null) {
                            try {
                                // openFd works only for assets stored uncompressed in the package.
                                // On an IOException the partial copy is deleted and a toast says
                                // so; the Uri of the intended file is still returned.
                                final AssetFileDescriptor srcFd = getResources().getAssets().openFd(photoPath);
                                copyAsset(srcFd, savedFile);
                                // Notify `MediaScanner` service about the new file so that it is immediately available to the user.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri));
                            } catch (final IOException e) {
                                e.printStackTrace();
                                savedFile.delete();
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }

                            // Returned even after a failed copy, when the file has just been
                            // deleted; getMediaStoreUri then finds neither a row nor a file and
                            // returns null.
                            return savedUri;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static String uniqueFileName(String path, String filename, String extension) {
        File file = new File(path, filename + extension);
        int i = 0;
        while (file.exists()) {
            i++;
            file = new File(path, filename + i + extension);
        }
        // The Uri string is rebuilt from the parts rather than taken from the File, so it equals
        // the last name checked.
        return "file://" + path + File.separator + filename + (i > 0 ? i + "" : "") + extension;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1; any IOException is printed and thrown
     * again so that createImageUri can delete the partial file.
     */
    private static void copyAsset(final AssetFileDescriptor srcFd, final File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            final byte[] buf = new byte[8192];
            in = new BufferedInputStream(srcFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // The input is closed before the output; a failure closing the input throws before
                // the output is closed.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Wallpaper changes made by other apps leave the flag false and raise no toast; the
            // flag is cleared so that one change gives exactly one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        Class<?> activityClass;
        try {
            // The detail activity is looked up by name; if that class cannot be loaded, the
            // exception is swallowed and the tap does nothing.
            activityClass = Class.forName("com.ixlerel.dev19481.app772469.Photogallery_1591312706_5f5ea3e888_Content");
            final Intent intent = new Intent(this, activityClass);
            // CLEAR_TOP reuses an existing detail activity on the back stack and drops any
            // activities above it, and the tapped position travels in the "index_position" extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityNavigator.startActivity(this, intent);
        } catch (final ClassNotFoundException e) {
        }
    }

    private Intent createShareIntent(int index) {
        if (canShareFiles) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The type is always declared as JPEG, whatever the asset's real extension.
            intent.setType("image/jpeg");

            final String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                // The asset path is appended to the FileAssetProvider authority, so receivers
                // stream the photo from inside the app without any copy to storage.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev19481.app772469.provider.FileAssetProvider/" + photoPath));
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return null;
    }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected boolean isDetailActivity() { return false; }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591312706_5f5ea3e888_activity_title);
    }
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
