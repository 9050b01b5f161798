/*
 * Checks the two store-link classes by calling runIntent on the application and reading the data
 * of the next started activity. By default the market scheme resolves; onlyABrowser turns activity
 * checks on and registers a browser for one web link, so every other intent fails to resolve. The
 * app link then falls back to that web page, while the search link resolves nothing, starts
 * nothing and shows the unable-to-open toast. When the manufacturer is Amazon, the app link uses
 * the amzn scheme and the Amazon web page instead.
 */
package com.ixlerel.dev19481.app772469;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * The two store links, on Google Play devices and on Amazon devices.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Consumes the next started activity, so each check sees only the intent of the call just
     * made; gives null when nothing started.
     */
    private String opened() {
        final Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /** Only a browser is installed: store apps' links find nothing. */
    private void onlyABrowser(String webLink) {
        // With checks on, an intent that matches no registered activity fails to start, so only
        // the exact web link given here can open.
        shadowOf(app).checkActivities(true);
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)), browser);
    }

    @Test
    public void onPlayEachLinkOpensTheStoreAppElseTheWeb() {
        new Googleplay_1591340131_e93a53b2ce().runIntent(app);
        // Without checks the first choice, the market scheme, is started.
        assertEquals("market://details?id=com.ixlerel.dev19481.app772469", opened());
        new Googleplay_1591340270_56bb7cf765().runIntent(app);
        assertEquals("market://search?q=wallpapers&c=apps", opened());

        onlyABrowser("http://play.google.com/store/apps/details?id=com.ixlerel.dev19481.app772469");
        new Googleplay_1591340131_e93a53b2ce().runIntent(app);
        assertEquals("http://play.google.com/store/apps/details?id=com.ixlerel.dev19481.app772469", opened());
        // No toast, because the web fallback started.
        assertNull(ShadowToast.getLatestToast());

        new Googleplay_1591340270_56bb7cf765().runIntent(app);
        assertNull(opened());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onAmazonTheAppLinkOpensAmazonAndALinkWithoutIdShowsAToast() {
        ShadowBuild.setManufacturer("Amazon");
        new Googleplay_1591340131_e93a53b2ce().runIntent(app);
        assertEquals("amzn://apps/com.ixlerel.dev19481.app772469", opened());

        onlyABrowser("http://www.amazon.com/gp/mas/dl/com.ixlerel.dev19481.app772469");
        new Googleplay_1591340131_e93a53b2ce().runIntent(app);
        assertEquals("http://www.amazon.com/gp/mas/dl/com.ixlerel.dev19481.app772469", opened());

        new Googleplay_1591340270_56bb7cf765().runIntent(app);
        assertNull(opened());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }
}
