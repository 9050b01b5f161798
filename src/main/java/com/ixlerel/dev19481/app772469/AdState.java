/*
 * Four distinct int codes, 0 to 3, for the moment a deferred action runs relative to an
 * interstitial ad; any new code needs a value of its own.
 */
package com.ixlerel.dev19481.app772469;

/**
 * When InterstitialHelperBase.show runs its pending action: before the ad, after it is shown,
 * once it has loaded, or once it is dismissed.
 */
public class AdState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_AD_LOADED = 2;
    public static final int ON_AD_DISMISSED = 3;
}
