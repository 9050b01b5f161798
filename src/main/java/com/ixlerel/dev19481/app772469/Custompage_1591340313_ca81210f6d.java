/*
 * Shows one custom page in a WebView, with a refresh menu item, a banner ad and routing of tapped
 * links to other apps. onCreate configures the WebView and installs two inner clients: PageClient
 * decides for each navigation whether the WebView loads it or an Intent is launched, and
 * ChromeClient answers storage-quota and geolocation prompts. State is shared across these paths:
 * currentUrl is written when a load starts and read by the error dialog and the refresh item, and
 * pageLoading with refreshItem drives the progress spinner whichever of menu creation or page
 * start comes first. A geolocation prompt parks its callback in pendingGeoCallback and
 * pendingGeoOrigin until onRequestPermissionsResult answers it with request code 1. The lifecycle
 * methods forward pause and resume to the WebView and start and stop cookie syncing.
 */
package com.ixlerel.dev19481.app772469;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev19481.app772469.ads.AdConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage_1591340313_ca81210f6d extends AndromoActivity {

    /**
     * Both location permissions are requested together with request code 1, the code that
     * onRequestPermissionsResult matches to answer a pending geolocation prompt.
     */
    private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    /**
     * One static checker is shared by all instances; isParentReachable asks it about the
     * "material" parent.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * Set in onCreate and set back to null in onRenderProcessGone, so the activity methods that
     * use it check for null first.
     */
    WebView webView;

    /**
     * Null until onCreateOptionsMenu runs, so the spinner code checks it before swapping its
     * action view.
     */
    MenuItem refreshItem;

    /**
     * -1 means the theme has not been looked up yet; onCreate fills it from AppConfig only in that
     * case.
     */
    int themeId = -1;

    private int pendingCode = -1;

    /**
     * Holds the last URL whose load started, excluding about:blank; the error dialog compares
     * failing URLs against it, and Retry and the refresh item load it again.
     */
    private String currentUrl;

    /**
     * When true, handleUrl hands non-internal links to a viewer and sms links follow the same
     * path; when false, sms links get their own Intent and other links load in the WebView.
     */
    private boolean useExternalHandler = true;

    /**
     * True between onResume and onPause; the connection error dialog is only shown while it is
     * true.
     */
    private boolean resumed;

    /**
     * True from onPageStarted to onPageFinished, so a menu created in the middle of a load still
     * starts the spinner.
     */
    private boolean pageLoading = false;

    /**
     * Gates both the WebView geolocation setting and the prompt handling; while false, every
     * geolocation prompt is denied at once.
     */
    private boolean geolocationEnabled = false;

    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together.
     */
    private boolean zoomEnabled = true;

    /**
     * Set together with pendingGeoOrigin while a location permission request is outstanding,
     * because the answer only arrives later in onRequestPermissionsResult.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;

    private String pendingGeoOrigin = null;

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Uses the same string resource as the toolbar title set in onCreate.
        return getString( R.string.Custompage_1591340313_ca81210f6d_activity_title );
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected void setContentView() {
        // The layout must provide the webView1 and contentAdLayout views that onCreate looks up.
        setContentView( R.layout.webview_main );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    if(themeId == -1) {
            themeId = AppConfig.getThemeId(this);
        }

        setToolbarTitle( R.string.Custompage_1591340313_ca81210f6d_activity_title );

        // The CookieSyncManager instance is created here because onPause, onResume and
        // onPageFinished all fetch it with getInstance.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);

        // The clients are installed before any loadUrl call, so the first page already gets their
        // callbacks.
        webView.setWebChromeClient(new ChromeClient());

        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name, so a package com.example gives
        // /data/data/com.example/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true); // Enables HTML5 local storage

        // Mixed content modes and per-WebView third-party cookie acceptance only exist from
        // Lollipop on, so older devices skip both calls.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // SDK_INT greater than 7 means API 8 or newer, where setPluginState is available.
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Pinch zoom is enabled but the on-screen zoom buttons are hidden; overview mode and wide
        // viewport follow the same flag so pages open zoomed out to fit.
        webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(this.zoomEnabled);

        webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        webView.getSettings().setUseWideViewPort(this.zoomEnabled);

        // A download is handed as a URL plus MIME type to any app that can view it; if no app
        // accepts it, LinkLauncher.openInViewer gets the raw URL instead.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch(ActivityNotFoundException ex) {
                    LinkLauncher.openInViewer(webView.getContext(), url);
                }
            }
        });

        // The page is chosen in this order: a navigation page extra, then restored WebView state,
        // then the default content URL from resources.
        String page = "";
        Intent intent = getIntent();
        if( intent != null ) {
            page = intent.getStringExtra("com.ixlerel.dev19481.app772469.NAVIGATION_PAGE");
        }
        if( page != null && !page.equals("") ) {
            String pageToLoad = "file:///android_asset/Custompage_1591340313_ca81210f6d" + page;
            webView.loadUrl( pageToLoad );
        } else {
	        if(savedInstanceState != null) {
		        webView.restoreState(savedInstanceState);
	        } else {
		        webView.loadUrl( getString(R.string.Custompage_1591340313_ca81210f6d_webview_content) );
	        }
        }

        // The banner goes into contentAdLayout; onDelayedAdLoad repeats the same call.
        LinearLayout adLayout = findViewById( R.id.contentAdLayout );
        AdLoader.loadBanner( this, adLayout, AdConstants.bannerId );
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The WebView state goes into the bundle too; onCreate restores it when no page extra is
		// given.
		if(webView != null) {
			webView.saveState(outState);
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 is handled here; every other code goes to the base class.
        switch (requestCode) {
            case 1:
                // Geolocation permissions
                if (pendingGeoCallback != null && pendingGeoOrigin != null)
                {
                    // Access is granted only if results are non-empty and every entry is granted:
                    // [GRANTED, DENIED] gives false, and an empty array from an interrupted
                    // request also gives false.
                    boolean allow = false;

                    if (grantResults.length > 0)
                    {
                        allow = true;
                        for (int result : grantResults)
                        {
                            if (result != PackageManager.PERMISSION_GRANTED)
                            {
                                allow = false;
                                break;
                            }
                        }
                    }

                    // The third argument false keeps the decision from being retained, so the
                    // WebView asks again on the next request. The fields are then cleared so a
                    // later result cannot reuse this callback.
                    pendingGeoCallback.invoke(pendingGeoOrigin, allow, false);
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                } else {
                    // A code-1 result with no parked prompt is passed on to the base class.
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	/**
	 * Decides for each navigation whether the WebView loads it or an Intent is launched. lastUrl
	 * records the last link handled or launched, so that landing on about:blank can dispatch it
	 * again.
	 */
	final class PageClient extends WebViewClient {
		String lastUrl = "";

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // After the renderer dies the WebView can no longer be used, so it is destroyed and
            // the field nulled. Returning true tells the system the crash was handled, so the app
            // process is not killed.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        private void showConnectionErrorDialog(final WebView view, String url)
        {
            // Only an error for the current main URL triggers this; errors from other URLs with a
            // different address are ignored. Loading about:blank hides the error page, and since
            // onPageStarted skips about:blank, currentUrl still holds the failed URL for Retry.
            if (currentUrl != null && currentUrl.equals(url))
            {
                view.loadUrl("about:blank");

                // The dialog is skipped while the activity is paused or finishing, so no dialog is
                // attached to an activity that is not in the foreground.
                if (resumed && !isFinishing())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1591340313_ca81210f6d.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is not recorded, so refresh and Retry still target the real page after
            // an error.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

			pageLoading = true;
            startRefreshAnimation();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;

	        if(refreshItem != null) {
		        // Clearing the action view replaces the spinner with the normal refresh icon.
		        MenuItemCompat.setActionView(refreshItem, null);
	        }
			// Cookies are flushed to storage after every finished page.
			CookieSyncManager.getInstance( ).sync( );

			// After the blank error page, history is cleared so canGoBack in onKeyDown is false
			// and Back leaves the activity instead of returning to the failed page.
			if( url.equals( "about:blank" ) ) {
				view.clearHistory( );
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showConnectionErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            // This variant can also fire for subresources, whose URLs differ from currentUrl and
            // are therefore filtered out in showConnectionErrorDialog.
            showConnectionErrorDialog(view, request.getUrl().toString());
        }

        @Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
			return super.shouldInterceptRequest(view, url);
		}

        /**
         * Records the URI in lastUrl before trying to launch. Any exception returns false and
         * shows the given message, unless messageResId is 0.
         */
        private boolean startIntentForUri(String action, Uri uri, int messageResId) {
            lastUrl = uri.toString();
            try {
	            Intent intent = new Intent(action, uri);
	            startActivity(intent);
                return true;
            } catch (Exception e) {
                if(messageResId != 0) {
                    Toast.makeText(getApplicationContext(), messageResId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        /**
         * Like startIntentForUri, but the Intent comes from LinkLauncher.buildIntent with the
         * scheme, and a failure always shows the generic no-app message.
         */
        private boolean openExternalIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = LinkLauncher.buildIntent(uri, scheme);
                Custompage_1591340313_ca81210f6d.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed by returning true, so nothing loads, and lastUrl
            // takes that value.
            if (url != null && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            }

            lastUrl = url;
            return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based variant forwards the URL to the same handleUrl, so both callbacks
            // route links the same way.
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        /**
         * Returning true means the activity dealt with the link and the WebView loads nothing;
         * false lets the WebView load it. The order of checks matters: external-app URIs come
         * first, then fixed schemes, then the useExternalHandler split.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlStr = uri.toString();

            // Deep links are handed to LinkLauncher; on failure a toast shows the link's display
            // string. In both cases the WebView does not load it.
            if (UriChecks.isExternalAppUri(uri)) {
                if (!LinkLauncher.launchDeepLink(Custompage_1591340313_ca81210f6d.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }

                // Prevent loading the URL into the current WebView
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // tel links open the dialer with ACTION_DIAL after cleanTelUri, so the user still
                // has to place the call.
                startIntentForUri(Intent.ACTION_DIAL, UriBuilder.buildUri(UriChecks.cleanTelUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalIntent(UriBuilder.buildUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                // mailto, geo, market and vnd.youtube each open with ACTION_VIEW and their own
                // failure message. The result of startIntentForUri is ignored, so the WebView
                // never loads these links.
                startIntentForUri(Intent.ACTION_VIEW, UriBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, UriBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, UriBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, UriBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (useExternalHandler) {
                Uri fallbackUri = null;

                String fallbackUrl = null;
                try {
                    // Internal URLs load in the WebView. Any other URL is rewritten by
                    // buildFallbackUri and sent to LinkLauncher.openInViewer, and lastUrl stores
                    // the rewritten URL.
                    if (UriChecks.isInternalUrl(uri)) {
                        lastUrl = urlStr;
                        return false;
                    }

                    fallbackUri = UriBuilder.buildFallbackUri(uri);
                    fallbackUrl = fallbackUri.toString();
                    try {
                        LinkLauncher.openInViewer(view.getContext(), fallbackUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = fallbackUrl;
                }
                catch (Exception ignored)
                {
                    // The outer catch picks which URL to show in the toast: the shortened original
                    // if it is internal, the fallback if it was built before the failure,
                    // otherwise the original. Every path still returns true.
                    if (UriChecks.isInternalUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shortenForDisplay(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl = urlStr;
                    } else if (fallbackUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(fallbackUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = fallbackUrl;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                        lastUrl = urlStr;
                    }
                }

                return true;
            } else {
                // Reached only when useExternalHandler is false. Exactly this asset URL is allowed
                // to load in place.
                if ("file:///android_asset/webkit/".equals(urlStr)) {
                    // webview content - let the WebView load it
                    return false;
                }

                // Landing on about:blank sends lastUrl through again. For example, a lastUrl of
                // "tel:123" goes back through handleUrl and opens the dialer, while an http
                // lastUrl is loaded into the view.
                if ("about:blank".equalsIgnoreCase(urlStr)) {
                    // Handle the last URL again instead of staying on the blank page
                    Uri lastUri = Uri.parse(lastUrl);
                    if (lastUri != null)
                    {
                        String lastScheme = lastUri.getScheme();
                        boolean isSupportedScheme = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) ||
                                "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) ||
                                "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                        if (isSupportedScheme)
                        {
                            handleUrl(view, lastUri);
                        }
                        else
                        {
                            view.loadUrl(lastUrl);
                        }
                    } else {
                        view.loadUrl(lastUrl);
                    }
                    return true;
                } else {
                    // Otherwise let the WebView load it
                    lastUrl = urlStr;
                    return false;
                }
            }
        }
	}

	/**
	 * Answers the WebView's storage-quota and geolocation requests.
	 */
	final class ChromeClient extends WebChromeClient {
	/**
	 * The new quota is twice the estimated size whatever the current quota is, so an estimate of
	 * 1,048,576 bytes grants 2,097,152.
	 */
	@Override
	    public void onExceededDatabaseQuota(String url,
	    String databaseIdentifier, long currentQuota, long estimatedSize,
	    long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
	        // Double quota
	        quotaUpdater.updateQuota(estimatedSize * 2);
	    }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled)
            {
                // Both fine and coarse location must already be granted to allow the origin at
                // once; if either is missing, permission is requested.
                boolean havePermission = (ContextCompat.checkSelfPermission(Custompage_1591340313_ca81210f6d.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                        ContextCompat.checkSelfPermission(Custompage_1591340313_ca81210f6d.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                if (havePermission)
                {
                    callback.invoke(origin, true, false);
                }
                else
                {
                    // The callback is parked before any request, because the answer arrives later
                    // in onRequestPermissionsResult.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // We don't have location permissions, prompt the user
                    boolean showPermissionsRationale = ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1591340313_ca81210f6d.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1591340313_ca81210f6d.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                    // When the system says a rationale should be shown, a dialog explains the
                    // request first: OK requests both permissions with code 1, while Cancel or
                    // dismissing the dialog denies through the parked callback.
                    if (showPermissionsRationale)
                    {
                        String message = getString(R.string.location_permission_request);
                        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage_1591340313_ca81210f6d.this, locationPermissions, 1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        // Both buttons share one listener, which tells them apart by the which
                        // argument.
                        AlertDialog.Builder building = new AlertDialog.Builder(Custompage_1591340313_ca81210f6d.this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener);
                        building.setOnCancelListener(cancelListener);
                        building.create().show();
                    }
                    else
                    {
                        // Request the permission directly
                        ActivityCompat.requestPermissions(Custompage_1591340313_ca81210f6d.this, locationPermissions, 1);
                    }
                }
            }
            else
            {
                // With geolocation turned off, the origin is denied without asking the user.
                callback.invoke(origin, false, false);
            }
        }
	}

    /**
     * Does nothing before the menu exists; onCreateOptionsMenu calls it again if a load is already
     * in progress.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_indeterminate_progress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back steps through WebView history while there is any; otherwise the activity's default
        // key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The refresh item is captured here so page callbacks can swap its action view later.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // If we're in "about:blank", then try reloading the current URL (currentUrl)
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        // With no recorded URL yet, the WebView reloads whatever it currently
                        // shows.
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The WebView is paused by name through invokeWebViewMethod; onResume resumes it the same
        // way.
        invokeWebViewMethod("onPause");

        // Cookie syncing stops here and restarts in onResume, so it only runs while the activity
        // is in the foreground.
        CookieSyncManager.getInstance( ).stopSync( );
	    // From now on the connection error dialog is suppressed until onResume.
	    resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance( ).startSync( );
	    resumed = true;
    }

    @Override
    public void onBackPressed() {
	    super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the banner load from onCreate into the same container.
        LinearLayout adLayout = findViewById( R.id.contentAdLayout );
        AdLoader.loadBanner( this, adLayout, AdConstants.bannerId );
    }

    /**
     * Looks up a public no-argument WebView method by name and invokes it. Nothing happens if
     * webView is null, for example after a renderer crash, and a missing method or a failed call
     * is silently skipped.
     */
    private void invokeWebViewMethod(String name) {
        if(webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                // No such method, don't use it
            } catch (IllegalAccessException e) {
                // Illegal access, don't use it
            } catch (InvocationTargetException e) {
                // Invocation exception, don't use it
            }
        }
    }
}
