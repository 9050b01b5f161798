/*
 * Gives every screen one static way to start an activity, so each navigation passes through the
 * shared InterstitialHelper instance and its ad gate.
 */
package com.ixlerel.dev19481.app772469;

import android.app.Activity;
import android.content.Intent;

public class ActivityNavigator {

    /**
     * The screen opens through the interstitial helper, which runs the start before or after its
     * ad as its state says.
     */
    public static void startActivity(final Activity activity, final Intent intent) {
        InterstitialHelper.getInstance().show(new Runnable() {
            @Override
            public void run() {
                // The captured finals let the start run whenever the helper calls the Runnable.
                activity.startActivity(intent);
            }
        });
    }
}
