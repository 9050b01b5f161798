package com.ixlerel.dev19481.app772469;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service (no ad network is part of this build): banners and content ads are
 * never filled, so their slot stays empty and takes no room.
 */
public class AdLoader {

    public static void loadBanner(Activity activity, LinearLayout adLayout, String adUnitId) {
        loadContentAd(activity, adLayout);
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the next interstitial; the stand-in has none to fetch.
     */
    public static void loadNext() {
    }
}
