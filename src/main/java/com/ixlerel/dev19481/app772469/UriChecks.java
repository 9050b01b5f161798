/*
 * Static tests and rewrites of link Uris: spotting the app's own scheme and asset pages,
 * normalising tel links and shortening text for display.
 */
package com.ixlerel.dev19481.app772469;

import android.net.Uri;

public class UriChecks {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final int MAX_DISPLAY_LENGTH = 40;

    /**
     * Links of the app's own scheme belong to another app on the device.
     */
    public static boolean isExternalAppUri(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /**
     * "tel://555 0100" and "tel:555 0100" both give the number without the slashes, encoded.
     */
    public static Uri cleanTelUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        while (number.startsWith("/")) {
            number = number.substring(1);
        }
        // fromParts encodes the number, so a space becomes %20 in the resulting string.
        return Uri.fromParts("tel", number, null);
    }

    /**
     * The app's own pages, kept in the WebView.
     */
    public static boolean isInternalUrl(Uri uri) {
        return uri.toString().startsWith(ASSET_PREFIX);
    }

    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    public static String shortenForDisplay(String text) {
        // Text of 40 characters or fewer is kept; longer text keeps its first 39 characters and
        // gains an ellipsis, so 45 characters become 40.
        return text.length() <= MAX_DISPLAY_LENGTH ? text : text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }
}
