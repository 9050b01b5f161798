/*
 * Runs each gallery's viewer, whose class is the gallery name plus _Content, once per parameter
 * row, opening it at a position through the index_position extra. Pages are found through the
 * support fragment manager by their title text, so caption checks also reach pages the pager keeps
 * beside the current one. The share and wallpaper tests read the chooser's inner intent and
 * compare the bytes behind its URI with asset photo_N.jpg, where N is the position plus one. Other
 * tests check the menu on Amazon devices and that Up starts the gallery index and finishes the
 * viewer.
 */
package com.ixlerel.dev19481.app772469;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The viewers of both galleries: paging, captions, share, wallpaper, Up.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Each row holds a gallery class name, its asset folder and the titles of its photos at
     * positions 1 and 2.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Arrays.asList(new Object[][]{
                {"Photogallery_1591281077_63c9bd1bc3", "gallery_0", "Green square", "Blue triangle"},
                {"Photogallery_1591312706_5f5ea3e888", "gallery_1", "Cyan square", "Purple triangle"},
        });
    }

    private final String gallery;
    private final String folder;
    private final String secondTitle;
    private final String thirdTitle;
    private Application app;
    /**
     * Kept so the caption test can recreate the same activity.
     */
    private ActivityController<? extends Activity> controller;

    public ViewerTest(String gallery, String folder, String secondTitle, String thirdTitle) {
        this.gallery = gallery;
        this.folder = folder;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Activity openViewerAt(int position) throws Exception {
        final Class<? extends Activity> viewer = Class.forName(getClass().getPackage().getName() + "." + gallery + "_Content")
                .asSubclass(Activity.class);
        // setup() runs the activity through to visible, so the menu and pages exist when this
        // returns.
        controller = Robolectric.buildActivity(viewer, new Intent(app, viewer).putExtra("index_position", position)).setup();
        return controller.get();
    }

    /** The caption block of the page showing this title, or null when no such page is kept. */
    private static View captionOf(Activity activity, String title) {
        // Looks only at fragments the manager holds and skips those without a view; returns the
        // caption block of the first title match.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            final View page = fragment.getView();
            if (page != null && title.equals(((TextView) page.findViewById(R.id.photo_title)).getText().toString())) {
                return page.findViewById(R.id.caption_layout);
            }
        }
        return null;
    }

    @Test
    public void pagesThroughPhotosAndCaptionsToggleOnKeptPagesAndSurviveRecreation() throws Exception {
        Activity activity = openViewerAt(1);
        final ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // At position 1 the pager also keeps the next page, so the third title is found as well,
        // with captions shown.
        assertEquals(View.VISIBLE, captionOf(activity, secondTitle).getVisibility());
        assertEquals(View.VISIBLE, captionOf(activity, thirdTitle).getVisibility());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        // The looper is run for a second of simulated time, so delayed work the toggle posts has
        // finished before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, captionOf(activity, secondTitle).getVisibility());
        assertEquals(View.GONE, captionOf(activity, thirdTitle).getVisibility());

        // Paging to position 2 must keep the hidden state on the newly current page.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionOf(activity, thirdTitle).getVisibility());

        // recreate rebuilds the activity and its pages; captions must still be hidden, and one
        // more toggle shows them again.
        activity = controller.recreate().get();
        assertEquals(View.GONE, captionOf(activity, thirdTitle).getVisibility());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, captionOf(activity, thirdTitle).getVisibility());
    }

    @Test
    public void shareSendsACopyThroughTheFileProviderWithReadPermission() throws Exception {
        // FileProvider keeps its roots across Robolectric's tests, each of which has a new files folder.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        final Activity activity = openViewerAt(2);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));

        // The chooser's inner send intent must grant read access, and its URI authority, the
        // package name plus .provider, points at the FileProvider.
        final Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertArrayEquals(GalleryTest.readAll(app.getAssets().open(gallery + "/" + folder + "/photo_3.jpg")),
                GalleryTest.readAll(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void shareStartsNothingWhenTheCopyCannotBeWritten() throws Exception {
        // A plain file where the files folder should be makes the copy fail.
        final File files = app.getFilesDir();
        // delete succeeds only on an empty folder, and both steps must succeed for the setup to
        // hold.
        assertTrue(files.delete() && files.createNewFile());
        final Activity activity = openViewerAt(2);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        // The share item is still handled and returns true, but no chooser starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperOffersTheCurrentPhotoToTheSetAsChooser() throws Exception {
        // Storage is granted before opening, so the wallpaper item goes straight to the chooser
        // with no permission request.
        final TestUtil.MediaStoreProvider mediaStore = TestUtil.installMediaStore();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Activity activity = openViewerAt(0);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));

        final Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(MediaStore.AUTHORITY, setAs.getData().getAuthority());
        // Position 0 is photo_1.jpg; the file the media store recorded must hold exactly its
        // bytes.
        final File copy = new File(mediaStore.inserted.getAsString(MediaStore.Images.Media.DATA));
        assertArrayEquals(GalleryTest.readAll(app.getAssets().open(gallery + "/" + folder + "/photo_1.jpg")),
                GalleryTest.readAll(new java.io.FileInputStream(copy)));
    }

    @Test
    public void amazonDevicesGetNoWallpaperItem() throws Exception {
        ShadowBuild.setManufacturer("Amazon");
        final Activity activity = openViewerAt(0);
        // The wallpaper item is absent while captions remain, so the menu itself was built.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.captions));
    }

    @Test
    public void upReturnsToTheGalleryIndex() throws Exception {
        final Activity activity = openViewerAt(1);
        final TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // The viewer's theme gives a black window background.
        assertEquals(Color.BLACK, background.data);
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));

        final Intent up = shadowOf(activity).getNextStartedActivity();
        // Up starts the gallery's index by explicit class name and finishes the viewer.
        assertEquals(app.getPackageName() + "." + gallery, up.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
