/*
 * Runs the index screen of each gallery under Robolectric once per row of galleries(), building
 * the activity by class name so one test body checks both galleries. openIndex sets up the
 * activity, waits until the grid's thumbnails are decoded, then registers the test media store, so
 * every test starts from a drawn grid. longPressItem builds the context menu a long press would
 * show and picks an entry by title, which the share and wallpaper tests pass to
 * onContextItemSelected. Asset names count photo_N from 1, while grid positions count from 0.
 */
package com.ixlerel.dev19481.app772469;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The index screens of both galleries: the grid, a tap, and the long-press share and wallpaper.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Each row holds a gallery activity's simple class name, its asset folder and the number of
     * photos its grid must show; {0} labels each run with the class name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Arrays.asList(new Object[][]{
                {"Photogallery_1591281077_63c9bd1bc3", "gallery_0", 4},
                {"Photogallery_1591312706_5f5ea3e888", "gallery_1", 3},
        });
    }

    private final String gallery;
    private final String folder;
    private final int photoCount;
    private Application app;
    /**
     * Kept so the grid test can drive the same activity through pause, stop and destroy.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private RecyclerView grid;
    /**
     * Records what the wallpaper path inserts; the wallpaper test reads the copy's file path from
     * it.
     */
    private TestUtil.MediaStoreProvider mediaStore;

    public GalleryTest(String gallery, String folder, int photoCount) {
        this.gallery = gallery;
        this.folder = folder;
        this.photoCount = photoCount;
    }

    @Before
    public void openIndex() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The class is looked up in this test's own package, so gallery must be a simple class
        // name; setup() carries the activity from create through resume and visible.
        controller = Robolectric.buildActivity(Class.forName(getClass().getPackage().getName() + "." + gallery)
                .asSubclass(Activity.class)).setup();
        activity = controller.get();
        grid = activity.findViewById(R.id.recycler);
        // Without this wait, the drawable checks would see thumbnails that are still being
        // decoded.
        TestUtil.awaitImages(grid);
        mediaStore = TestUtil.installMediaStore();
    }

    /**
     * Returns null when no entry has the title; the row must already be laid out, or
     * findViewHolderForAdapterPosition gives null and the call throws.
     */
    private MenuItem longPressItem(int position, String title) {
        final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // createContextMenu fills the menu through the item view's context menu hooks, as a long
        // press would, without any touch event.
        grid.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // getTitle returns a CharSequence, so it is compared as a String.
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    @Test
    public void gridShowsEveryThumbnailAndTapOpensViewerAtThatPhoto() {
        // The grid must be a DetachingRecyclerView, whose adapter the end of this test expects to
        // be gone after destroy.
        assertTrue(grid instanceof DetachingRecyclerView);
        assertEquals(photoCount, grid.getAdapter().getItemCount());
        // Position 1 is the second cell; equal width and height show that the thumbnail is laid
        // out square.
        final ImageView thumbnail = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail);
        assertNotNull(thumbnail.getDrawable());
        assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The viewer is the gallery's class name plus _Content, and index_position carries the
        // tapped position, here 1; the -1 default makes a missing extra fail.
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + "." + gallery + "_Content", started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));

        controller.pause().stop().destroy();
        assertNull(grid.getAdapter());
    }

    @Test
    public void longPressShareSendsTheAssetThroughFileAssetProvider() throws Exception {
        // Position 2 is the third photo, hence photo_3.jpg below.
        assertTrue(activity.onContextItemSelected(longPressItem(2, "Share")));

        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is wrapped in a chooser whose inner intent carries the content URI as
        // EXTRA_STREAM; the <Intent> witness is needed because the generic result is chained
        // directly.
        final Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ixlerel.dev19481.app772469.provider.FileAssetProvider/" + gallery + "/" + folder + "/photo_3.jpg",
                stream.toString());
        // Comparing both byte streams proves the provider serves exactly the asset's bytes.
        final byte[] expected = readAll(app.getAssets().open(gallery + "/" + folder + "/photo_3.jpg"));
        assertTrue(Arrays.equals(expected, readAll(app.getContentResolver().openInputStream(stream))));
    }

    @Test
    public void longPressWallpaperAsksForStorageThenOffersTheSetAsChooser() {
        // Storage is not granted yet, so the first tap only starts the permission request under
        // request code 2.
        assertTrue(activity.onContextItemSelected(longPressItem(0, "Set as wallpaper")));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting in the shadow and then calling the callback by hand plays the user's answer;
        // the code must match the 2 used in the request.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        final Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The target is a media store URI, so the copy was inserted through the provider installed
        // in openIndex, and its DATA value names the written file.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), setAs.getData().getAuthority());
        assertTrue((setAs.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        final File copy = new File(mediaStore.inserted.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("wallpaper.jpg", copy.getName());
        assertTrue(copy.length() > 0);
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void wallpaperIsSetFromTheAssetWhenNoAppTakesTheChooser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, a start that resolves nothing fails, so no app takes the
        // chooser and the screen sets the wallpaper itself through WallpaperShadow.
        shadowOf(app).checkActivities(true);

        // Cleared first because the field is static and outlives earlier tests.
        WallpaperShadow.lastWallpaper = null;
        activity.onContextItemSelected(longPressItem(1, "Set as wallpaper"));
        // Position 1 maps to photo_2.jpg; no toast yet, because success is reported only when the
        // wallpaper-changed broadcast arrives.
        assertTrue(Arrays.equals(readAll(app.getAssets().open(gallery + "/" + folder + "/photo_2.jpg")), WallpaperShadow.lastWallpaper));
        assertNull(ShadowToast.getLatestToast());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver that shows
        // the success toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Closes the stream even when reading fails; ViewerTest reuses this helper.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
