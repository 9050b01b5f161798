/*
 * A base for interstitial ad helpers. Subclasses report loading status and an AdState through
 * getState. show stores one pending action and either runs it at once or leaves it for onAdLoaded
 * or onAdDismissed, depending on that state. Each path that may run the action also calls
 * AdLoader.loadNext. Static fields, shared by every helper, hold a context, a broadcast manager
 * and the audio state that the nested receiver updates.
 */
package com.ixlerel.dev19481.app772469;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

    static AudioServiceReceiver audioReceiver;

    static AudioItem currentAudio;
    static boolean waitingForAudio;

    static Context context;
    static LocalBroadcastManager broadcastManager;

    boolean enabled = true;
    /**
     * Holds a single slot: a second show call before the first action runs replaces it.
     */
    private Runnable pendingAction;

    protected abstract void load();

    protected abstract boolean isLoaded();

    protected abstract boolean isLoading();

    protected abstract boolean canShow(Activity activity);

    protected abstract boolean isReady();

    protected abstract int getState();

    public String getAdId() {
        return "developer_forgot_about_this_one";
    }

    protected void onActivityStarted(Activity ownerActivity) {
    }

    protected void onActivityStopped(Activity ownerActivity) {
    }

    protected void onAdClicked() {
    }

    /**
     * Returns true only when isLoaded reports a loaded ad; the caller's action may still be left
     * waiting for a later callback.
     */
    public final boolean show(Runnable pendingAction) {
        this.pendingAction = pendingAction;
        boolean canShowInterstitial = false;
        // In this state the action runs and is cleared first, so the branches below find nothing
        // left to run and only request the next load again.
        if (getState() == AdState.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.loadNext();
        }
        // Without a loaded ad the pending action runs right away
        if (isLoaded()) {
            canShowInterstitial = true;
            // With AFTER_SHOW the action runs now even though an ad is available. In other states
            // it waits for onAdLoaded or onAdDismissed.
            if (getState() == AdState.AFTER_SHOW) {
                runPendingAction();
                AdLoader.loadNext();
            }
        } else {
            runPendingAction();
            AdLoader.loadNext();
        }
        return canShowInterstitial;
    }

    /**
     * Clearing after the run makes each stored action run at most once across show and the
     * callbacks.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void onAdLoaded() {
        // The next load is requested whether or not the waiting action ran.
        if (getState() == AdState.ON_AD_LOADED || getState() == AdState.ON_AD_DISMISSED) {
            runPendingAction();
        }
        AdLoader.loadNext();
    }

    protected final void onAdDismissed() {
        // Only ON_AD_DISMISSED runs the action here; in the other states it was either run earlier
        // or is left stored.
        if (getState() == AdState.ON_AD_DISMISSED) {
            runPendingAction();
        }
        AdLoader.loadNext();
    }


    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stateCode = intent.getStringExtra("");
                // Enum.valueOf throws if the extra is missing or names no PlaybackState constant.
                MediaStates.PlaybackState state = MediaStates.PlaybackState.valueOf(stateCode);
                switch (state) {
                    case Preparing:
                        break;
                    case Playing:
                        break;
                    case Paused:
                        // Only a Paused broadcast received while waitingForAudio is set records
                        // the audio item. Clearing the flag means later broadcasts leave
                        // currentAudio unchanged.
                        if (waitingForAudio) {
                            AudioItem audio = intent.getParcelableExtra("");
                            currentAudio = audio;
                            waitingForAudio = false;
                        }
                        break;
                    case Stopped:
                        break;
                }
            }
        }
    }
}
