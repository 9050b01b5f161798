/*
 * Gives tests two shared helpers: a media store provider, registered under MediaStore.AUTHORITY,
 * that records the last insert, and a wait that idles the main looper until no ImageView in a view
 * tree carries a tag.
 */
package com.ixlerel.dev19481.app772469;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * What the tests need of the device: a media store that takes file paths, and a wait for the
 * image loader, which decodes off the main thread and answers on it.
 */
final class TestUtil {

    /**
     * The device's media store as the app expects it of a device with legacy storage: a file
     * path is registered and given a row id. (Robolectric's own fake refuses file paths.)
     */
    static final class MediaStoreProvider extends ContentProvider {
        /**
         * Only the last insert's values are kept; the tests read its DATA path.
         */
        ContentValues inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Every insert gets row id 1 appended to the URI it was given, so the result keeps the
            // media store authority the tests check.
            return ContentUris.withAppendedId(uri, 1);
        }
    }

    static MediaStoreProvider installMediaStore() {
        final MediaStoreProvider provider = new MediaStoreProvider();
        // Registering replaces the media store for the rest of the test, so it must happen before
        // the code under test inserts.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        return provider;
    }

    static void awaitImages(View root) throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds; when time runs out it returns quietly,
        // and a later drawable assertion is what fails.
        for (int i = 0; i < 200 && hasPendingImage(root); i++) {
            // Sleeping gives the decoding thread time; idling then runs the results it posted to
            // the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean hasPendingImage(View view) {
        // Any ImageView with a non-null tag counts as still loading, whatever the tag holds.
        if (view instanceof ImageView && view.getTag() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasPendingImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
