/*
 * A process-wide singleton: callers ask loadDrawable for an asset path and get either a cached
 * drawable at once or null plus a later callback. Misses are decoded on a two-thread pool, stored
 * in the size-bounded LRU cache and posted back to the main thread. There the ImageLoadCallback
 * checks the view's tag before showing the drawable.
 */
package com.ixlerel.dev19481.app772469;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The gallery image loader: decodes asset images off the main thread and keeps them in a memory
 * cache shared by the index grids and the viewers.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final AssetManager assets;
    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Two worker threads, so at most two decodes run at once and further requests wait in the
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(Context context) {
        assets = context.getAssets();
        resources = context.getResources();
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // A 1024 x 768 ARGB_8888 bitmap is 3,145,728 bytes, counted as 3072 KB; when the
                // total passes the limit, the least recently used entries are evicted.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the singleton holds no
            // activity alive.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once; otherwise returns null and hands the drawable to the
     * callback on the main thread once it is decoded. A photo that cannot be read is not handed
     * on.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        final BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Requests are not tracked: two misses for the same path decode it twice, and the second
        // put replaces the first entry.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(assetPath);
                if (bitmap != null) {
                    final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                    cache.put(assetPath, drawable);
                    // Views may be touched only on the main thread, so the callback is posted
                    // there.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    private Bitmap decode(String assetPath) {
        InputStream in = null;
        try {
            in = assets.open(assetPath);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
