/*
 * Store and device decisions for outbound links: spotting Amazon hardware, taking a package id
 * from a store sublink, and opening a deep link with a web fallback and a toast when both fail.
 */
package com.ixlerel.dev19481.app772469;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

public class BuildFlags {

    private static final String AMAZON_ID_PREFIX = "details?id=";

    public static boolean isAmazonDevice() {
        // The match ignores case, so any capitalisation of the manufacturer string counts.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The package id of a "details?id=PKG" sublink, or "" for any other sublink.
     */
    public static String resolveAmazonId(String subLink) {
        if (subLink == null || !subLink.startsWith(AMAZON_ID_PREFIX)) {
            return "";
        }
        final String id = subLink.substring(AMAZON_ID_PREFIX.length());
        final int end = id.indexOf('&');
        // Everything up to the first '&' is the id: "details?id=com.example.app&ref=x" gives
        // "com.example.app", and "details?id=com.example.app" gives the whole remainder.
        return end >= 0 ? id.substring(0, end) : id;
    }

    /**
     * This build is for Google Play and Amazon devices only; it names no other store.
     */
    public static boolean isAltStore() {
        return false;
    }

    /**
     * With no other store named, there is no link to build.
     */
    public static String resolveAltStoreId(Context context, String subLink) {
        return "";
    }

    /**
     * Opens the store app's deep link, else the web link, else tells the user neither opened.
     */
    public static void openLink(Context context, String deepLink, String webLink) {
        // The web link is tried only when no app took the deep link, and the toast shows only when
        // both fail.
        if (!LinkLauncher.launchDeepLink(context, Uri.parse(deepLink))
                && !LinkLauncher.launchDeepLink(context, Uri.parse(webLink))) {
            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Amazon devices set wallpapers their own way, so the app offers no wallpaper action there.
     */
    public static boolean isWallpaperDisabled() {
        return isAmazonDevice();
    }
}
