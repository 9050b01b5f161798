/*
 * Chooses how a photo becomes the wallpaper: the "set as" chooser, or a wallpaper-picking activity
 * when one exists.
 */
package com.ixlerel.dev19481.app772469;

import android.app.Activity;
import android.content.Intent;

public class WallpaperHelper {

    /**
     * The photo goes to the wallpaper through the "set as" chooser on every version this app
     * runs on.
     */
    public static boolean useChooser() {
        return true;
    }

    /**
     * Whether some activity can pick a wallpaper when nothing takes the "set as" chooser.
     */
    public static boolean hasFallback() {
        // Uses the application context, so AndromoApplication.onCreate must have run; true when at
        // least one activity handles ACTION_SET_WALLPAPER.
        return !AndromoApplication.getAppContext().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
    }

    public static void showFallback(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing handles the action, so call
        // this only after hasFallback returns true.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
