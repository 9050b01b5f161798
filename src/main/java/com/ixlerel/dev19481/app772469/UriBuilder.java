/*
 * Both methods return the given Uri unchanged, giving callers one place to form the intent Uri and
 * the fallback Uri.
 */
package com.ixlerel.dev19481.app772469;

import android.net.Uri;

public class UriBuilder {

    /**
     * The Uri handed to the intent. The key is not used by this build.
     */
    public static Uri buildUri(Uri uri, int key) {
        return uri;
    }

    /**
     * The Uri opened outside the app: the link itself.
     */
    public static Uri buildFallbackUri(Uri uri) {
        return uri;
    }
}
