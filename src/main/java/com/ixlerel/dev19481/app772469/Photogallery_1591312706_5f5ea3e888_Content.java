/*
 * Shows a swipeable photo gallery with one PhotoViewerFragment per entry of a string-array
 * resource of asset file names, plus menu and context-menu actions to toggle captions, share the
 * current photo or set it as wallpaper. Sharing copies the asset into the app's files directory
 * and sends it as a content URI. For wallpaper, the code first checks the storage write
 * permission. It then copies the asset into a public Pictures subfolder, resolves its MediaStore
 * row and sends ACTION_ATTACH_DATA through a chooser, or writes straight to WallpaperManager.
 * captionsVisible is shared by the menu, the pager callbacks, the adapter and the saved-instance
 * bundle. wallpaperSetPending links a direct wallpaper write to the receiver registered in
 * onCreate and unregistered in onDestroy.
 */
package com.ixlerel.dev19481.app772469;

import android.Manifest;
import android.app.AlertDialog;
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
import java.util.Locale;
import java.util.Map;

public class Photogallery_1591312706_5f5ea3e888_Content  extends AndromoActivity  implements ViewPager.OnPageChangeListener {
    /**
     * Shared by every instance of this activity; isParentReachable passes this activity and the
     * "material" string to it.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    PhotoPagerAdapter pagerAdapter;

    PhotoViewPager viewPager;
    int pendingIndex = -1;

    /**
     * When true, onCreate opens the pager at the "index_position" intent extra.
     */
    private boolean intentIndexEnabled = true;
    /**
     * Read from BuildFlags when the activity is constructed; gates the wallpaper menu item, the
     * wallpaper context entry and both wallpaper-setting methods.
     */
    private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    /**
     * Gates the share menu item, the share context entry and the building of share intents.
     */
    private boolean shareEnabled = true;

    /**
     * When false, onCreateOptionsMenu removes the captions toggle.
     */
    private boolean captionsEnabled = true;

    /**
     * Held in a final field so that the object registered in onCreate is the same one unregistered
     * in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write so the next wallpaper-changed broadcast
     * shows a success toast; cleared by that toast or by a failed write.
     */
    private boolean wallpaperSetPending = false;

    private boolean captionsVisible = captionsEnabled;

    /**
     * Obtained in onCreate before the adapter is attached, because getItem passes it into every
     * fragment it creates.
     */
    private ImageLoader imageLoader = null;

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each of the two unpinned detail styles for its pinned counterpart, e.g.
        // UnpinnedNoImage becomes PinnedNoImage; any other style comes back unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591312706_5f5ea3e888_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1591312706_5f5ea3e888_activity_title);

        // On recreation the caption state comes back from "CaptionState", defaulting to true if
        // the key is missing; a fresh start uses captionsEnabled.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        imageLoader = ImageLoader.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver only shows a toast when wallpaperSetPending is set; it is unregistered in
        // onDestroy.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the screen density, e.g. 32 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        // Set adapter on the ViewPager.
        viewPager.setAdapter(pagerAdapter);
        // Lets the scroll and selection callbacks push caption visibility to the pages.
        viewPager.setOnPageChangeListener(this);

        if (intentIndexEnabled) {
            Bundle bundle = getIntent().getExtras();
            // Extras are null when the activity is started without any; -1 means staying on the
            // pager's default first page.
            int pageIndex = bundle != null ? bundle.getInt("index_position", -1) : -1;
            if (pageIndex != -1) {
                // Runs after setAdapter so the pager knows the page count; false jumps without a
                // scroll animation.
                viewPager.setCurrentItem(pageIndex, false);
            }
        }

        // onDelayedAdLoad repeats this same banner load into contentAdLayout.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConstants.bannerId);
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
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConstants.bannerId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns an ACTION_SEND intent for the photo at index, or null when sharing is off, the index
     * has no file or the copy fails. The asset is first copied into getFilesDir() under a
     * timestamp name that keeps the original extension, e.g. "sky.png" becomes <millis>.png, so
     * that it can be exposed through a content URI.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                // Create a unique file name
                String extension = assetPath.substring(assetPath.lastIndexOf("."));
                // A millisecond timestamp gives each share its own file name instead of
                // overwriting the previous copy.
                String unique = String.valueOf(System.currentTimeMillis());
                String filename = unique + extension;

                // Write the file to the files directory so that it can be shared via a content URI.
                File destination = new File(getFilesDir(), filename);
                try (InputStream inputStream = getAssets().open(assetPath);
                     FileOutputStream outputStream = new FileOutputStream(destination))
                {
                    byte[] buffer = new byte[1024];

                    // Copies in 1 KB chunks until read returns 0 or -1 at the end of the stream.
                    int bytesRead = inputStream.read(buffer, 0, 1024);

                    while (bytesRead > 0)
                    {
                        outputStream.write(buffer, 0, bytesRead);
                        bytesRead = inputStream.read(buffer, 0, 1024);
                    }

                    // Content URI.
                    String authority = getPackageName() + ".provider";
                    // The content URI is built under the authority formed from the package name
                    // plus ".provider".
                    Uri shareUri = FileProviderWrapper.getUriForFile(getApplicationContext(), authority, destination);

                    // Lets the receiving app open the content URI without any storage permission
                    // of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                }
                catch(Exception exc)
                {
                    // Any failure while copying or building the URI yields null, so
                    // createShareChooser starts nothing.
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }

        return shareIntent;
    }

    /**
     * Wraps the share intent in a chooser titled share_using; a null share intent gives a null
     * chooser, and both callers check for null before calling startActivity.
     */
    private Intent createShareChooser(int index) {
        Intent chooser = null;
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(index);
            if (shareIntent != null) {
                chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return chooser;
    }

    /**
     * Maps a pager index to an asset path under the gallery_1 folder, e.g. entry "sky.jpg" gives
     * ".../gallery_1/sky.jpg". An out-of-range index or an empty entry gives "", which callers
     * treat as no photo.
     */
    private String getPhotoPath(int index) {
        String[] photoCollFiles = getResources().getStringArray(R.array.Photogallery_1591312706_5f5ea3e888_photo_files);
        if (index >= 0 && index < photoCollFiles.length && !"".equals(photoCollFiles[index])) {
            return "Photogallery_1591312706_5f5ea3e888/gallery_1/" + photoCollFiles[index];
        }
        return "";
    }

    /**
     * Applies caption visibility to the page at index and ignores out-of-range indexes, such as
     * position + 1 on the last page. instantiateItem returns the fragment the adapter holds for
     * that position, creating one if needed, and records it in fragmentCache.
     */
    private void updateFragment(int index, boolean show, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment currentFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (currentFragment != null) {
                currentFragment.setCaptionVisible(show, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both the page scrolling out and the page scrolling in get the current caption state,
        // without animation.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {
        // From the first selection on, this activity no longer receives pager callbacks. New pages
        // then get their caption state from getItem, and live pages get it from the captions menu
        // loop.
        viewPager.setOnPageChangeListener(null);
        updateFragment(position, captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // Items for disabled features are removed after inflation so they never appear.
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code with order 0 and shows as a toolbar icon when there
            // is room.
            MenuItem shareIcon = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
            if (shareIcon != null) {
                shareIcon.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                shareIcon.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.captions: {
                // The visible page animates the change, and every other page still alive in
                // fragmentCache switches without animation. References cleared by destroyItem or
                // by the collector yield null and are skipped.
                captionsVisible = !captionsVisible;
                int currentItem = viewPager.getCurrentItem();
                updateFragment(currentItem, captionsVisible, true);
                for (int index = 0; index < pagerAdapter.getCount(); index++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(index);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                    if (index != currentItem && f != null) {
                        f.setCaptionVisible(captionsVisible, false);
                    }
                }
                break;
            }
            case R.id.set_as_wallpaper: {
                setAsWallpaper();
                break;
            }
            case R.id.share: {
                int currentItem = viewPager.getCurrentItem();
                Intent chooser = createShareChooser(currentItem);
                if (chooser != null) {
                    startActivity(chooser);
                }
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Set to 2 before a request; the rationale dialog's callback passes it to requestPermissions,
     * and onRequestPermissionsResult acts on code 2.
     */
    private int permissionRequestCode;

    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, sets the current page as wallpaper at once.
     * Otherwise it requests the permission, showing a rationale dialog first when the system says
     * one is due. After a grant, onRequestPermissionsResult sets the wallpaper.
     */
    private void setAsWallpaper() {

        // Does the app already have the permission?
        permissionRequestCode = 2;
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            int index = viewPager.getCurrentItem();
            setWallpaperFromAsset(index);
        } else {
            // Permission has not been granted:
            // Should we provide an additional rationale to the user, or does the user
            // have to pick a checkbox that should not request this permission again?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener, so only the positive button
                        // leads to the request and cancel just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(
                                    Photogallery_1591312706_5f5ea3e888_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }

                });
            } else {
                // Permission has not been granted:
                // Show the system permission request dialog which may or may not show the option not to enquire again.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }
    }

    /**
     * One listener serves both buttons and tells them apart by its which argument.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, okListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int index = viewPager.getCurrentItem();
                    setWallpaperFromAsset(index);
                }
            }
            break;
            default:
                // Request codes other than 2 go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // The group id picks the action (1 wallpaper, 3 share) because every item id is 0;
            // onContextItemSelected switches on the group.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int pagerIndex = viewPager.getCurrentItem();
        if (pagerIndex != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        setAsWallpaper();
                    }
                    break;
                }
                // Group 2 is accepted and does nothing but still reports the item as handled.
                case 2: {
                    break;
                }
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(pagerIndex);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }
                default: {
                    // Unknown groups go to the base activity.
                    return super.onContextItemSelected(item);
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * On API 9 and later, or when WallpaperHelper.useChooser() is true, this hands off to the
     * chooser path. Otherwise it streams the asset to WallpaperManager, setting
     * wallpaperSetPending first so the receiver can report success. An IOException clears the flag
     * and shows a failure toast, and an empty path does nothing.
     */
    @SuppressWarnings("deprecation")
    private void setWallpaperFromAsset(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.useChooser()) {
                setWallpaperWithChooser(index);
            } else {
                String assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                        wallpaperSetPending = true;
                        WallpaperManager.getInstance(Photogallery_1591312706_5f5ea3e888_Content.this).setStream(inputStream);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(Photogallery_1591312706_5f5ea3e888_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a copy of the asset into public Pictures, resolves its MediaStore content URI and
     * offers ACTION_ATTACH_DATA through a chooser so the user picks the app that applies the
     * image. Nothing happens when the path is empty or the lookup returns null.
     */
    private void setWallpaperWithChooser(int index) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                Uri destination = saveImageToGallery(index, wallpaperEnabled);
                Uri mediaStoreUri = getMediaStoreUri(this, new File(destination.getPath()));
                if (mediaStoreUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaStoreUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write grants let whichever app the user chooses open the MediaStore
                    // URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);

                    } catch (ActivityNotFoundException exc) {
                        // With no app able to handle the chooser, WallpaperHelper's fallback is
                        // shown if it has one; otherwise the asset is written directly, as in
                        // setWallpaperFromAsset.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                                        wallpaperSetPending = true;
                                        WallpaperManager.getInstance(Photogallery_1591312706_5f5ea3e888_Content.this).setStream(inputStream);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(Photogallery_1591312706_5f5ea3e888_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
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
     * Looks up the MediaStore image whose DATA column equals the file's absolute path and returns
     * its content URI, e.g. row _id 42 gives EXTERNAL_CONTENT_URI + "/42". If there is no row but
     * the file exists, it inserts one with that path and returns the new URI; otherwise it returns
     * null.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            // Runs on every return path, including after an insert, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Gets every wallpaper-changed broadcast while registered but toasts only after this
     * activity's own direct write; clearing the flag limits it to one toast per write.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    private Uri saveImageToGallery(int index, boolean wallpaper) {
        Uri imageUri = null;
        String assetPath = getPhotoPath(index);
        if (assetPath != "") {
            Uri sourceUri = Uri.parse(assetPath);
            if (sourceUri != null) {
                // The last segment of the asset path, e.g. "sky.png".
                String filename = sourceUri.getLastPathSegment();
                String extension = filename.substring(filename.lastIndexOf("."));
                if (wallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        extension = ".jpg";
                        filename = "wallpaper";
                    }
                } else {
                    if (filename != null && !"".equals(filename)) {
                    } else {
                        extension = ".jpg";
                        filename = "image";
                    }
                }
                File dir;
                // FROYO and later ask the platform for the public Pictures directory; older builds
                // build that location by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Graffiti & Doodle Art wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Graffiti & Doodle Art wallpaper");
                }
                // The mkdirs result is ignored; a folder that cannot be created surfaces later as
                // an IOException during the copy.
                if (!dir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dir.mkdirs();
                }
                String path = dir.getAbsolutePath();
                if (path != null) {
                    path = uniqueFileUri(path, filename, extension);
                }
                File newFile = null;
                if (path != null) {
                    imageUri = Uri.parse(path);
                    if (imageUri != null) {
                        newFile = new File(imageUri.getPath());
                    }
                }
                if (newFile != null) {
                    try {
                        AssetFileDescriptor sourceAFD = getResources().getAssets().openFd(assetPath);
                        copyToFile(sourceAFD, newFile);

                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        // Asks the media scanner to index the new file so it shows in galleries
                        // and can be found by getMediaStoreUri.
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        newFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return imageUri;
    }

    private static String uniqueFileUri(String basePath, String filename, String extension) {
        String newFilename = filename + extension;
        File f = new File(basePath, newFilename);
        int count = 0;
        while (f.exists()) {
            count++;
            newFilename = String.format(Locale.US, "%s%d%s", filename, count, extension);
            f = new File(basePath, newFilename);
        }
        return "file://" + basePath + File.separator + newFilename;
    }

    /**
     * Streams the descriptor's bytes into targetFile through buffered streams in 8 KB reads until
     * read returns -1. Errors are printed and rethrown to the caller. The finally block closes
     * input and then output, and also rethrows a failure while closing.
     */
    private static void copyToFile(AssetFileDescriptor source, File targetFile) throws IOException { //noinspection ConstantConditions
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(source.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved under "CaptionState", the key onCreate and onRestoreInstanceState read back.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The default is true if the key is absent; the value is set before the base restore
            // runs.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Supplies one PhotoViewerFragment per photo-files entry. getItem reads the titles and
     * captions arrays by the same index, so they need at least as many entries as the files array.
     * fragmentCache holds weak references by position so the caption toggle can reach live pages
     * without keeping destroyed ones.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The count is read from resources on every call, so it always matches the files
            // array.
            return getResources()
                    .getStringArray(R.array.Photogallery_1591312706_5f5ea3e888_photo_files)
                    .length;
        }

        /**
         * Return the Fragment associated with a specified position.
         */
        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photoCollFiles = res.getStringArray(R.array.Photogallery_1591312706_5f5ea3e888_photo_files);
                String[] photoCollTitles = res.getStringArray(R.array.Photogallery_1591312706_5f5ea3e888_photo_titles);
                String[] photoCollCaptions = res.getStringArray(R.array.Photogallery_1591312706_5f5ea3e888_photo_captions);
                if (photoCollFiles != null && photoCollTitles != null && photoCollCaptions != null) {
                    // The fragment starts with the current captionsVisible; the asset path has the
                    // same form as getPhotoPath builds.
                    return PhotoViewerFragment.newInstance("Photogallery_1591312706_5f5ea3e888/gallery_1" + "/" + photoCollFiles[position], photoCollTitles[position], photoCollCaptions[position], captionsVisible, imageLoader);
                }
            }
            // Reached only when resources or one of the arrays is unavailable.
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragment = fragmentCache.get(position);
            if (fragment != null) {
                // Clearing the reference makes the caption loop skip this position until
                // instantiateItem stores a new one; the map entry itself stays.
                fragment.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> photoFragmentWeakRef = fragmentCache.get(position);
                if (photoFragmentWeakRef != null) {
                    // Any earlier reference for this position is cleared before being replaced by
                    // the current fragment.
                    photoFragmentWeakRef.clear();
                }
                fragmentCache.put(position, new WeakReference<>(photoFragment));
            }
            return fragment;
        }
    }
}
