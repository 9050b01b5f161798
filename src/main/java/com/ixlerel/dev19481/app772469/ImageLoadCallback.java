/*
 * Carries one image view and the asset path it asked for, so a decode that finishes later can be
 * matched against the view's current tag.
 */
package com.ixlerel.dev19481.app772469;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a drawable that ImageLoader decoded later. It is shown only while the view's tag still
 * names the same asset, since a recycled view may wait for another one by then.
 */
public class ImageLoadCallback {

    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadCallback(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the request as served, so a later delivery for this path to
            // the same view no longer matches.
            imageView.setTag(null);
        }
    }
}
