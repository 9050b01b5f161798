/*
 * Covers the shared shell of the screens: the navigation drawer of the first gallery, and the
 * timing and audio-wait rules of InterstitialHelperBase. The drawer test opens the drawer through
 * the Home item, then clicks each entry and reads the next started activity, which consumes each
 * click's intent before the next click. The interstitial tests drive a Helper subclass through
 * show, load and dismissal and record the moment the action runs. The audio test sets the base's
 * static fields itself, because they persist between tests, and then sends local broadcasts.
 */
package com.ixlerel.dev19481.app772469;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Moving between screens, and the interstitial and audio pieces of the ad service's base.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void drawerOpensFromHomeAndStartsGalleriesPagesAndStoreLinks() {
        final Activity activity = Robolectric.buildActivity(Photogallery_1591281077_63c9bd1bc3.class).setup().get();
        final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        final ListView entries = activity.findViewById(R.id.drawer_list);
        // The content ad slot is never filled here, so it must be gone and take no room.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());

        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // Robolectric never draws, so the drawer's slide is stepped by hand.
        for (int i = 0; i < 10 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // performItemClick takes a null view and an id equal to the position; entry 1 opens the
        // second gallery, entry 2 the custom page and entry 3 the store link.
        entries.performItemClick(null, 1, 1);
        assertEquals(Photogallery_1591312706_5f5ea3e888.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        entries.performItemClick(null, 2, 2);
        assertEquals(Custompage_1591340313_ca81210f6d.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        entries.performItemClick(null, 3, 3);
        final Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store entry opens the market details page for the app's own package.
        assertEquals("market://details?id=com.ixlerel.dev19481.app772469", store.getDataString());
        // Entry 0 starts no activity at all.
        entries.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A helper whose ad state and loaded flag the test sets. */
    static final class Helper extends InterstitialHelperBase {
        int state;
        boolean loaded;

        void adLoaded() {
            onAdLoaded();
        }

        void adDismissed() {
            onAdDismissed();
        }

        @Override protected void load() { }
        @Override protected boolean isLoaded() { return loaded; }
        @Override protected boolean isLoading() { return false; }
        @Override protected boolean canShow(Activity activity) { return loaded; }
        @Override protected boolean isReady() { return loaded; }
        @Override protected int getState() { return state; }
    }

    /** Shows with a loaded ad, then reports load and dismissal; returns when the action ran. */
    private static List<String> runsFor(int state, boolean loaded) {
        final List<String> runs = new ArrayList<>();
        final Helper helper = new Helper();
        helper.state = state;
        helper.loaded = loaded;
        // A one-element array lets the lambda read the phase as it changes, because a captured
        // local must be effectively final.
        final String[] moment = {"show"};
        assertEquals(loaded, helper.show(() -> runs.add(moment[0])));
        moment[0] = "loaded";
        helper.adLoaded();
        moment[0] = "dismissed";
        helper.adDismissed();
        return runs;
    }

    @Test
    public void showRunsTheActionOnceAtTheMomentItsStateNames() {
        // BEFORE_SHOW and AFTER_SHOW run the action inside show; ON_AD_LOADED and ON_AD_DISMISSED
        // with a loaded ad run it at the load callback, and ON_AD_DISMISSED without an ad runs it
        // at once.
        assertEquals(List.of("show"), runsFor(AdState.BEFORE_SHOW, true));
        assertEquals(List.of("show"), runsFor(AdState.AFTER_SHOW, true));
        assertEquals(List.of("loaded"), runsFor(AdState.ON_AD_LOADED, true));
        assertEquals(List.of("loaded"), runsFor(AdState.ON_AD_DISMISSED, true));
        assertEquals(List.of("show"), runsFor(AdState.ON_AD_DISMISSED, false));

        final List<String> runs = new ArrayList<>();
        final Helper helper = new Helper();
        helper.state = AdState.ON_AD_DISMISSED;
        helper.loaded = true;
        // Two shows before one dismissal leave only the second action, run once, so a pending
        // action is replaced and not queued.
        helper.show(() -> runs.add("first"));
        helper.show(() -> runs.add("second"));
        helper.adDismissed();
        assertEquals(List.of("second"), runs);
    }

    @Test
    public void pausedBroadcastEndsTheWaitForAudioOnce() {
        // These fields are static, so the test sets both the wait and an item before sending
        // anything.
        InterstitialHelperBase.waitingForAudio = true;
        InterstitialHelperBase.currentAudio = new AudioItem();
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());

        manager.sendBroadcastSync(new Intent("").putExtra("", MediaStates.PlaybackState.Playing.name()));
        // A Playing state leaves the wait on; only Paused ends it.
        assertTrue(InterstitialHelperBase.waitingForAudio);

        manager.sendBroadcastSync(new Intent("").putExtra("", MediaStates.PlaybackState.Paused.name()));
        assertFalse(InterstitialHelperBase.waitingForAudio);
        // The item and the state share the hidden extra name, so a state broadcast carries no item.
        assertNull(InterstitialHelperBase.currentAudio);
    }
}
