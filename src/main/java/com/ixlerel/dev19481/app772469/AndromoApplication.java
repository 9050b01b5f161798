/*
 * Stores the application context in a static field at process start and sets up the interstitial
 * helper with it; getAppContext returns null until onCreate has run.
 */
package com.ixlerel.dev19481.app772469;

import android.app.Application;
import android.content.Context;

public class AndromoApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        InterstitialHelper.setup(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
