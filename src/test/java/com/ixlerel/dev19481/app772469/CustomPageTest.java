/*
 * Robolectric tests that open the custom page activity fresh before each test and drive its
 * WebView through the shadow. The client's callbacks are called by hand, started intents are read
 * back from the activity shadow, and toasts and dialogs are read from their shadows. Each test
 * checks what a user sees: the page loaded, and what a link, an error, a location request or Back
 * does.
 */
package com.ixlerel.dev19481.app772469;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The custom page: its load, link routing, refresh, offline dialog, location answer and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

    /**
     * The page's start file and a second page in the same asset folder; CREDITS is reached through
     * history, the navigation extra or the client's callbacks.
     */
    private static final String PAGE = "file:///android_asset/Custompage_1591340313_ca81210f6d/index.html";
    private static final String CREDITS = "file:///android_asset/Custompage_1591340313_ca81210f6d/credits.html";

    private Application app;
    private ActivityController<Custompage_1591340313_ca81210f6d> controller;
    private Custompage_1591340313_ca81210f6d activity;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private WebViewClient client;

    @Before
    public void openPage() {
        app = RuntimeEnvironment.getApplication();
        // setup runs the activity through create, start and resume, so the WebView has its client
        // and first page before any test.
        controller = Robolectric.buildActivity(Custompage_1591340313_ca81210f6d.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView1);
        shadowWebView = shadowOf(webView);
        client = shadowWebView.getWebViewClient();
    }

    @Test
    public void loadsItsPageOrTheNavigationPageGivenAndKeepsItsStateOnRecreation() {
        assertEquals("About", activity.getTitle().toString());
        assertEquals(PAGE, shadowWebView.getLastLoadedUrl());

        // Making CREDITS the current history entry and then recreating checks that saved WebView
        // state is restored: the new view shows CREDITS and was not sent back to PAGE.
        shadowWebView.pushEntryToHistory(CREDITS);
        final WebView recreated = controller.recreate().get().findViewById(R.id.webView1);
        assertEquals(CREDITS, recreated.getUrl());
        assertFalse(PAGE.equals(shadowOf(recreated).getLastLoadedUrl()));

        final Intent intent = new Intent(app, Custompage_1591340313_ca81210f6d.class)
                .putExtra("com.ixlerel.dev19481.app772469.NAVIGATION_PAGE", "/credits.html");
        final WebView other = Robolectric.buildActivity(Custompage_1591340313_ca81210f6d.class, intent).setup().get()
                .findViewById(R.id.webView1);
        assertEquals(CREDITS, shadowOf(other).getLastLoadedUrl());
    }

    private String routed(String url) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks
        // the next link's start; the url serves as the failure message.
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(url, intent);
        assertEquals(url, intent.getDataString());
        return intent.getAction();
    }

    @Test
    public void linksGoToTheAppThatTakesThemAndAppPagesStay() {
        // True means the activity handled the link itself and the WebView does not load it; tel
        // links dial rather than view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5550100"));
        assertEquals(Intent.ACTION_DIAL, routed("tel:5550100"));
        for (String url : new String[]{"mailto:feedback@example.com", "geo:0,0?q=library", "market://search?q=wallpapers",
                "vnd.youtube:abc", "https://www.example.com/", "andromo://page"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
            assertEquals(Intent.ACTION_VIEW, routed(url));
        }
        // A page in the app's asset folder stays in the WebView: the result is false and no intent
        // is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, CREDITS));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // From here on, Robolectric resolves started intents against registered activities and
        // throws ActivityNotFoundException when none matches. So every link fails, and each
        // scheme's own toast is expected, while the link still counts as handled.
        shadowOf(app).checkActivities(true);
        final String[][] failures = {
                {"tel:5550100", app.getString(R.string.dialer_not_available)},
                {"mailto:feedback@example.com", app.getString(R.string.no_email_clients_configured)},
                {"geo:0,0?q=library", app.getString(R.string.no_app_found_to_open_map_location)},
                {"market://search?q=wallpapers", app.getString(R.string.no_app_found_to_open_market_link)},
                {"vnd.youtube:abc", app.getString(R.string.no_app_found_to_open_url)},
                {"andromo://page", app.getString(R.string.failed_to_open_url, "andromo://page")},
        };
        for (String[] failure : failures) {
            assertTrue(client.shouldOverrideUrlLoading(webView, failure[0]));
            assertEquals(failure[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void refreshSpinsWhileLoadingAndReloadsTheCurrentPage() {
        final MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
        // The refresh item carries an action view, the spinner, while a page loads and loses it
        // when loading finishes.
        client.onPageStarted(webView, CREDITS, null);
        assertNotNull(refresh.getActionView());
        client.onPageFinished(webView, CREDITS);
        assertNull(refresh.getActionView());

        // After an unrelated load, refresh still loads CREDITS, the page the client last saw
        // start, not the last url loaded.
        webView.loadUrl("about:blank");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
        assertEquals(CREDITS, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void aFailedPageShowsTheOfflineDialogWhoseRetryLoadsItAgain() {
        client.onPageStarted(webView, CREDITS, null);
        // An error for a url other than the page being loaded, such as a resource on another host,
        // is ignored, and no dialog appears.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://other.example.com/");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", CREDITS);
        // An error for the page itself blanks the WebView and opens the offline dialog.
        assertEquals("about:blank", shadowWebView.getLastLoadedUrl());
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet connection", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the retry posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CREDITS, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void locationRequestsAreRefusedWithoutAPrompt() {
        // Holds the callback's origin and allow values, since the anonymous class can write only
        // through a final reference.
        final Object[] answer = new Object[2];
        shadowWebView.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.com",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answer[0] = origin;
                        answer[1] = allow;
                    }
                });
        assertEquals("https://www.example.com", answer[0]);
        // Refused without asking: allow is false, and neither a dialog nor another activity was
        // opened.
        assertEquals(false, answer[1]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backStepsThroughThePageHistory() {
        shadowWebView.setCanGoBack(true);
        // With history to go back to, Back is consumed: goBack runs once and the activity keeps
        // running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
