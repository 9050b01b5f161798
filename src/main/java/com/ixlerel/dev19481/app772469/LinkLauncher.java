/*
 * Builds and starts intents for outbound links; launchDeepLink wraps openInViewer and turns a
 * missing handler into false.
 */
package com.ixlerel.dev19481.app772469;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkLauncher {

    /**
     * An smsto link opens a message to send; an sms link is viewed.
     */
    public static Intent buildIntent(Uri uri, String scheme) {
        // For example, scheme "smsto" gives ACTION_SENDTO, while "sms" or any other scheme gives
        // ACTION_VIEW.
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    /**
     * False when no app takes the link.
     */
    public static boolean launchDeepLink(Context context, Uri uri) {
        try {
            openInViewer(context, uri.toString());
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Throws ActivityNotFoundException when no app can view the url.
     */
    public static void openInViewer(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // A non-activity context has no task to start into, and startActivity throws without
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
