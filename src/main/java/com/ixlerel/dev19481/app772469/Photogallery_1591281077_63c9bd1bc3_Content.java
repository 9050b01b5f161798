/*
 * Shows a bundled set of photos from the app's assets in a swipeable pager, one
 * PhotoViewerFragment per photo, with menu actions to toggle captions, share the current photo and
 * set it as wallpaper. Each photo is identified by its pager position, which indexes parallel
 * string arrays of file names, titles and captions; getPhotoAssetPath turns a position into an
 * asset path, and an empty string means there is no photo. Sharing copies the asset into internal
 * storage and hands out a provider Uri. Setting a wallpaper first checks storage permission, then
 * either streams the asset to WallpaperManager or copies it into the public Pictures folder,
 * registers it with MediaStore and opens an ATTACH_DATA chooser. The wallpaperSetPending flag
 * links those paths to a broadcast receiver that confirms success, and the caption state survives
 * recreation through the saved-instance bundle.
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
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev19481.app772469.ads.AdConstants;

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

public class Photogallery_1591281077_63c9bd1bc3_Content extends AndromoActivity implements
        ViewPager.OnPageChangeListener {
    /**
     * Created in onCreate; its fragmentRefs map is how the caption toggle reaches pages that
     * already exist.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int pendingIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" intent extra instead of page 0.
     */
    private boolean useIntentIndex = true;
    /**
     * When BuildFlags.isWallpaperDisabled() is true, the wallpaper menu item and context entry are never
     * offered, and applyWallpaper and setWallpaperFromIntent do nothing.
     */
    private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    /**
     * When false, the share action is left out of both the options menu and the context menu, and
     * createShareIntent returns null.
     */
    private boolean shareEnabled = true;
    /**
     * When false, the captions menu item is removed, and a fresh start begins with captions
     * hidden.
     */
    private boolean captionsAvailable = true;

    /**
     * Set by startWallpaperFlow and read later by the rationale dialog's listener when it requests
     * the permission.
     */
    private int permissionRequestCode;

    /**
     * Matched in onRequestPermissionsResult; any other code is passed on to the base class.
     */
    private static final int PERMISSION_REQUEST_WALLPAPER = 2;

    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps each unpinned detail style to its pinned counterpart, with and without a background
        // image; any other style id is returned unchanged.
        int resId = super.getDetailOverridesResId();
        if(resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if(resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591281077_63c9bd1bc3_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1591281077_63c9bd1bc3_activity_title);
        if (savedInstanceState != null) {
            // A restored bundle wins and defaults to true if the key is missing; a fresh start
            // takes captionsAvailable.
            captionsShown = savedInstanceState.getBoolean(CAPTION_STATE, true);
        } else {
            captionsShown = captionsAvailable;
        }
        // Must be set before the adapter asks for pages, because getItem passes this loader into
        // every new fragment.
        imageLoader = ImageLoader.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);

        // Converts 16dp to pixels for the gap between pages; for example, at a density of 2.0 it
        // becomes 32px, and the cast drops any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());

        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // A missing extra or a value of -1 leaves the pager on page 0; otherwise it jumps straight
        // to the requested page without animation.
        if (useIntentIndex) {
            int position = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                viewPager.setCurrentItem(position, false);
            }
        }

        final LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        // The same banner load runs again from onDelayedAdLoad.
        AdLoader.loadBanner(this, adContainer, AdConstants.bannerId);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, adContainer, AdConstants.bannerId);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pushes the current caption state to the page being left and the one coming into view; at
        // the last page, position + 1 is out of range and updateFragment ignores it.
        updateFragment(position, captionsShown, false);
        updateFragment(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Removes this activity as the pager listener, so after the first page selection neither
        // this method nor onPageScrolled is called again.
        viewPager.setOnPageChangeListener(null);
        updateFragment(position, captionsShown, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The captions and wallpaper items come from the inflated menu and are removed if
        // disabled; the share item is not in the XML and is added below.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if(!captionsAvailable) { menu.removeItem(R.id.captions); }
            if(!wallpaperEnabled) { menu.removeItem(R.id.set_as_wallpaper); }
        }

        if(shareEnabled) {
            // Added in code with SHOW_AS_ACTION_ALWAYS so it always sits in the toolbar with its
            // own icon.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The visible page is updated with fromMenu true, and the other live pages with
                // false. Pages not yet created pick up captionsShown later, when getItem builds
                // them.
                captionsShown = !captionsShown;
                final int index = viewPager.getCurrentItem();
                updateFragment(index, captionsShown, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Entries can hold a cleared reference after destroyItem, so both a missing
                    // entry and a null referent are skipped.
                    final WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    final Fragment fragment = (fragmentRef == null) ? null : fragmentRef.get();
                    if (fragment != null) {
                        final PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                        if (i != index && photoFragment != null)
                            photoFragment.setCaptionVisible(captionsShown, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                startWallpaperFlow();
                return true;
            case R.id.share:
                // The chooser is null when the position has no photo or the copy fails; in that
                // case nothing is started.
                final Intent chooser = createShareChooser(viewPager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Has three outcomes: with permission granted the wallpaper is applied at once; if a rationale
     * is due, a dialog is shown and OK requests the permission; otherwise the permission is
     * requested directly. Requests finish in onRequestPermissionsResult.
     */
    private void startWallpaperFlow() {
        permissionRequestCode = PERMISSION_REQUEST_WALLPAPER;
        // check if we have permission to access external storage
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final String rationale = getString(R.string.file_save_permission_request);
                showPermissionRationale(rationale, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener, so the check ensures that only
                        // OK requests the permission.
                        if(which == DialogInterface.BUTTON_POSITIVE) {
                            // request permissions
                            ActivityCompat.requestPermissions(Photogallery_1591281077_63c9bd1bc3_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
                // Returns so that the permission is not requested a second time while the
                // rationale dialog is open.
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_WALLPAPER);
        } else {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        // Builds a plain OK/Cancel dialog; the caller's listener gets both clicks and tells them
        // apart by the which argument.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a grant, the wallpaper uses the page that is current when the result arrives. A
        // denial or an empty result does nothing.
        if (requestCode == PERMISSION_REQUEST_WALLPAPER) {
            // Received permission result for external storage permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyWallpaper(viewPager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // The group id carries the action: group 1 is wallpaper and group 3 is share. Every item
        // uses id 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if(shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Acts on the pager's current page, whatever view was long-pressed.
        final int position = viewPager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if(wallpaperEnabled) {
                        startWallpaperFlow();
                    }
                    break;
                // Group 2 is consumed without any action.
                case 2:
                    break;
                case 3:
                    if(shareEnabled) {
                        final Intent chooser = createShareChooser(position);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }
    /**
     * Copies the photo into the app's internal files directory under a name built from the current
     * time in milliseconds plus the asset's extension, for example "12345.jpg". It then wraps the
     * file in a Uri from the package's ".provider" authority. Any exception during the copy or Uri
     * lookup gives null.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if(shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                // The extension keeps its dot: for "gallery_0/b.png" this gives ".png".
                String extension = assetPath.substring(assetPath.lastIndexOf("."));
                String outFile = System.currentTimeMillis() + extension;
                File shareFile = new File(getFilesDir(), outFile);
                try (InputStream ins = getAssets().open(assetPath);
                     OutputStream out = new FileOutputStream(shareFile)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1024-byte chunks until read returns zero or -1.
                    while ((length = ins.read(buffer, 0, 1024)) > 0) {
                        out.write(buffer, 0, length);
                    }
                    Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", shareFile);
                    // Lets the app picked in the chooser read the provider Uri without holding its
                    // own permission.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } catch (Exception e) {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }
        return shareIntent;
    }

    /**
     * Wraps the share intent in a titled chooser, or returns null if there is no intent to wrap.
     */
    private Intent createShareChooser(int position) {
        Intent shareChooserIntent = null;
        if(shareEnabled) {
            Intent shareIntent = createShareIntent(position);
            if(shareIntent != null) {
                shareChooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return shareChooserIntent;
    }

    /**
     * Returns "" for a position outside the array or an empty entry, and callers treat "" as no
     * photo. For example, position 2 with entry "c.jpg" yields the gallery_0 prefix plus "c.jpg".
     */
    private String getPhotoAssetPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1591281077_63c9bd1bc3_photo_files);
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            return "Photogallery_1591281077_63c9bd1bc3/gallery_0/" + photoFiles[position];
        }
        return "";
    }

    /**
     * All other combinations fall through to setWallpaperFromIntent.
     */
    private void applyWallpaper(int position) {
        if(wallpaperEnabled) {
            // The stream is written directly only below Gingerbread when
            // WallpaperHelper.useChooser() is false; every other case goes through the
            // ACTION_ATTACH_DATA chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    && !WallpaperHelper.useChooser()) {

                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try (InputStream stream = getResources().getAssets().open(assetPath)) {
                        // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast
                        // triggers the success toast; it is reset if opening or writing the stream
                        // fails.
                        wallpaperSetPending = true;
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(stream);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return;
            } else {

                setWallpaperFromIntent(position);
            }
        }
    }

    /**
     * Copies the photo to the Pictures folder, finds or creates its MediaStore entry and offers an
     * ATTACH_DATA chooser so the user can pick the app that sets the wallpaper. If no app handles
     * that intent, it uses the helper's fallback or, failing that, sets the stream directly.
     */
    private void setWallpaperFromIntent(int position) {
        if(wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                Uri copyUri = copyImageToPictures(position, wallpaperEnabled);
                Uri mediaStoreUri = getMediaStoreUri(Photogallery_1591281077_63c9bd1bc3_Content.this, new File(copyUri.getPath()));
                if (mediaStoreUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaStoreUri, "image/*");
                    // The MIME type is set both on the intent and as a "mimeType" extra for
                    // receivers that read the extra.
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent before it is started.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try (InputStream stream = getResources().getAssets().open(assetPath)) {
                                        // Same direct path as in applyWallpaper: the pending flag
                                        // makes the receiver report success, and a failure resets
                                        // it and shows a toast.
                                        wallpaperSetPending = true;
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        wpm.setStream(stream);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperSetPending = false;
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

    /**
     * Looks up an image row whose DATA column equals the file's absolute path and builds a content
     * Uri from its _ID; for example, id 42 gives EXTERNAL_CONTENT_URI/42. If no row matches and
     * the file exists, a row is inserted with just that path. If neither happens, the result is
     * null.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        Uri mediaUri = null;
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {
                        path }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            // If the file does not exist in MediaStore, add it
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // The cursor is closed on both the found and the insert branch before returning.
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    private Uri copyImageToPictures(int position, boolean isWallpaper) {

        String assetPath = getPhotoAssetPath(position);
        Uri fileUri = null;
        File localFile = null;
        String picOutDir = null;
        if (assetPath != "") {
            // The last path segment is the asset's file name; for example, a path ending in
            // "b.png" gives the name "b.png" and the extension ".png".
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String assetFileName = assetUri.getLastPathSegment();

                String assetFileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
                String fileName = assetFileName;
                String fileExt = assetFileExt;
                // Wallpaper copies are renamed to "wallpaper" plus the asset's extension, such as
                // "wallpaper.png"; other copies keep the asset's own name.
                if (isWallpaper) {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        fileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else if (assetFileName == null || "".equals(assetFileName)) {
                    fileName = "image";
                    fileExt = ".jpg";
                }

                final File picDir;
                // From Froyo on, the public Pictures directory comes from the platform API; older
                // builds join the external storage root with "Pictures" by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator
                                    + "Graffiti & Doodle Art wallpaper");
                } else {
                    picDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Graffiti & Doodle Art wallpaper");
                }

                // Creates the subfolder and any missing parents on first use.
                if (!picDir.exists()) {
                    picDir.mkdirs();
                }
                picOutDir = picDir.getAbsolutePath();
                if (picOutDir != null) {
                    picOutDir = uniqueFileUri(picOutDir, fileName, fileExt);
                }

                if (picOutDir != null) {
                    fileUri = Uri.parse(picOutDir);
                    if (fileUri != null) {
                        localFile = new File(fileUri.getPath());
                    }
                }

                if (localFile != null) {
                    try {
                        // Opened as a file descriptor, and the copy goes through copyAssetToFile.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(afd, localFile);

                        // now tell gallery to rescan...
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partial file before showing the failure toast.
                        localFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return fileUri;
    }

    private static String uniqueFileUri(String dirname, String newFilePrefix, String newFileSuffix) {

        int fileCount = 0;
        File file = null;

        String newFileName = newFilePrefix + newFileSuffix;
        file = new File(dirname, newFileName);

        while (file.exists()) {
            ++fileCount;
            newFileName = newFilePrefix + fileCount + newFileSuffix;
            file = new File(dirname, newFileName);
        }

        return "file" + "://" + dirname + File.separator + newFileName;
    }

    /**
     * Copies through 8 KB buffered streams until end of stream. Both streams are closed in
     * finally, and any IOException is logged and rethrown so the caller can delete the output
     * file.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File outFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
                if(outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Creates a PhotoViewerFragment for each position and keeps weak references to live fragments
     * by position. This lets the caption toggle reach existing pages without keeping destroyed
     * fragments in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {

            // Reads the three arrays on each call and indexes them in parallel, so the titles and
            // captions arrays need at least as many entries as the files array that getCount uses.
            Resources res = getResources();
            if(res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1591281077_63c9bd1bc3_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1591281077_63c9bd1bc3_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1591281077_63c9bd1bc3_photo_captions);

                if(photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String assetPath = "Photogallery_1591281077_63c9bd1bc3/gallery_0/" + photoFiles[position];
                    String title = photoTitles[position];
                    String caption = photoCaptions[position];

                    // Each new page starts with the activity's current caption state.
                    return PhotoViewerFragment.newInstance(assetPath, title, caption, captionsShown, imageLoader);
                }
            }
            return null;
        }

        @Override
        public final int getCount() {
            // The page count is the length of the photo file array.
            return getResources().getStringArray(R.array.Photogallery_1591281077_63c9bd1bc3_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the existing fragment for this position or builds one through
            // getItem. Either way, the map entry is replaced with a fresh weak reference after the
            // old one is cleared.
            Object fragmentObj = super.instantiateItem(container, position);
            if (fragmentObj != null) {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) fragmentObj;

                final WeakReference<Fragment> oldRef = fragmentRefs.get(position);
                if (oldRef != null)
                    oldRef.clear();

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return fragmentObj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Clears the reference but keeps the map entry, so later lookups may find an entry
            // whose referent is null.
            final WeakReference<Fragment> oldRef = fragmentRefs.get(position);
            if (oldRef != null)
                oldRef.clear();
        }
    }

    /**
     * Ignores positions outside the page range. It fetches the fragment through instantiateItem,
     * which also refreshes its entry in fragmentRefs.
     */
    private void updateFragment(int position, boolean captionsShown, boolean fromMenu) {
        if(position >= 0 && position < pagerAdapter.getCount()) {
            final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null)
                fragment.setCaptionVisible(captionsShown, fromMenu);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreate and in onRestoreInstanceState under the same key.
            outState.putBoolean(CAPTION_STATE, captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Set before calling the superclass, so the restored value is already in place when
            // the base class restores its state.
            captionsShown = savedInstanceState.getBoolean(CAPTION_STATE, true);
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

    /**
     * Shows the success toast only while a wallpaper set from this activity is pending, then
     * clears the flag so each set produces at most one toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, using the same receiver instance.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Bundle key for the caption state, used by onCreate, onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private static final String CAPTION_STATE = "CaptionState";
    /**
     * Field initializers run in declaration order, so captionsAvailable already holds true here;
     * onCreate then overwrites this value.
     */
    private boolean captionsShown = captionsAvailable;
    /**
     * Created with the activity so that the same instance is registered and unregistered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Shared by both direct setStream paths and WallpaperChangeReceiver.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Null until onCreate assigns the shared loader.
     */
    private ImageLoader imageLoader = null;

}
