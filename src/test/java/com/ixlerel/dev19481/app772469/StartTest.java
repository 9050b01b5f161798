/*
 * Finds the app's single launcher activity through the package manager, starts it with the
 * launcher intent and waits for its thumbnails to decode. It prints the toolbar title, the drawer
 * entries and how many grid cells show a drawable, then checks them: the title Gallery One, five
 * drawer entries and four thumbnails.
 */
package com.ixlerel.dev19481.app772469;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toolbar;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Starts the app as its launcher does and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherScreenShowsTitleNavigationAndThumbnails() throws Exception {
        final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry must exist, so the activity started is the one the launcher
        // would start.
        assertEquals(1, launchers.size());
        final Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        final ListView drawer = activity.findViewById(R.id.drawer_list);
        final RecyclerView grid = activity.findViewById(R.id.recycler);
        TestUtil.awaitImages(grid);

        final CharSequence title = ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
        System.out.println("Screen: " + title);
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Navigation: " + drawer.getItemAtPosition(i));
        }
        int shown = 0;
        // Counts only the attached children that hold a drawable, so cells not laid out or still
        // loading are left out; four matches the first gallery's photo count in GalleryTest.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                shown++;
            }
        }
        System.out.println("Thumbnails shown: " + shown);

        assertEquals("Gallery One", title.toString());
        assertEquals(5, drawer.getCount());
        assertEquals(4, shown);
    }
}
