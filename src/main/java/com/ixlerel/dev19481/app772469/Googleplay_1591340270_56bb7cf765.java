/*
 * Opens the store page named by its own sublink resource. It resolves an Amazon id with an amzn
 * deep link, an alternate-store web link, or a market deep link with a Play web link, depending on
 * the device's store. The chosen pair is passed to BuildFlags.openLink.
 */
package com.ixlerel.dev19481.app772469;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Googleplay_1591340270_56bb7cf765 {

    public void runIntent(Context context) {
        Context appContext = context.getApplicationContext();
        Resources appResources = appContext.getResources();
        // The resource key differs from the other launcher, so this class opens a different store
        // page.
        String subLink = appResources.getString(R.string.Googleplay_1591340270_56bb7cf765_sublink);
        if (BuildFlags.isAmazonDevice()) {
            String apk_id = BuildFlags.resolveAmazonId(subLink);
            // Without a resolved Amazon id the user sees a short toast instead of a store page.
            if (apk_id.length() > 0) {
                String deepLink = "amzn://apps/" + apk_id;
                String webLink = "http://www.amazon.com/gp/mas/dl/" + apk_id;
                BuildFlags.openLink(context, deepLink, webLink);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (BuildFlags.isAltStore()) {
            String webLink = BuildFlags.resolveAltStoreId(context, subLink);
            // A missing alternate-store link silently skips opening anything.
            if (webLink != null && !webLink.equals("")) {
                BuildFlags.openLink(context, webLink, webLink);
            }
        } else {
            String deepLink = "market://" + subLink;
            // The web prefix depends on the sublink's start: "details?" and "developer?" go under
            // http /store/apps/, "dev?" goes under https /store/apps/, and anything else goes
            // directly under /store/.
            String webLink = ((subLink.startsWith("details?") || subLink.startsWith("developer?"))
                    ? ("http://play.google.com/store/apps/" + subLink)
                    : (subLink.startsWith("dev?")
                    ? ("https://play.google.com/store/apps/" + subLink)
                    : ("http://play.google.com/store/" + subLink)));
            BuildFlags.openLink(context, deepLink, webLink);
        }
    }
}
