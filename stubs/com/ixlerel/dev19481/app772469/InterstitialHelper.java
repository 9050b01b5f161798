package com.ixlerel.dev19481.app772469;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Stand-in for the interstitial ad service (no ad network is part of this build): it never has an
 * ad loaded, so show(action) runs the action at once.
 */
public class InterstitialHelper extends InterstitialHelperBase {

    private static InterstitialHelper instance;

    /**
     * Made once, from the application: fills the shared context and broadcast manager and
     * registers the audio receiver for the action it checks.
     */
    static void setup(Context appContext) {
        if (instance == null) {
            instance = new InterstitialHelper();
            context = appContext;
            broadcastManager = LocalBroadcastManager.getInstance(appContext);
            audioReceiver = new AudioServiceReceiver();
            broadcastManager.registerReceiver(audioReceiver, new IntentFilter(""));
        }
    }

    static InterstitialHelper getInstance() {
        return instance;
    }

    @Override
    protected void load() {
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.AFTER_SHOW;
    }
}
