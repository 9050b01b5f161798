/*
 * Static lookups for the app theme and for a screen's position in the navigation list.
 */
package com.ixlerel.dev19481.app772469;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;

public class AppConfig {

    public static int getThemeId(Context context) {
        return R.style.AppTheme;
    }

    /**
     * The activity's position in activity_000_classes, or -1 when it is not listed.
     */
    public static int getStartIndex(Activity activity) {
        // Compares the fully qualified class name with each array entry exactly, so an entry
        // naming a superclass does not match a subclass instance.
        return Arrays.asList(activity.getResources().getStringArray(R.array.activity_000_classes))
                .indexOf(activity.getClass().getName());
    }
}
