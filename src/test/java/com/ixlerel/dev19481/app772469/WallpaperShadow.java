/*
 * Replaces WallpaperManager.setStream, for tests that list it in @Config, by reading the whole
 * stream into a static field that each test clears and then reads.
 */
package com.ixlerel.dev19481.app772469;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Records the wallpaper a screen sets. Robolectric's own WallpaperManager shadow cannot load on
 * SDK 35 (it names a class of SDK 36).
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {

    static byte[] lastWallpaper;

    @Implementation
    protected int setStream(InputStream bitmapData, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        lastWallpaper = bitmapData.readAllBytes();
        // Any nonzero id; the crop hint, backup flag and which are ignored.
        return 1;
    }
}
