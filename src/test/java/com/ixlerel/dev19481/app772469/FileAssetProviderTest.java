/*
 * Checks the asset content provider through a ContentResolver. For a present photo it checks the
 * type and the name, size and type columns, taking the expected size from the asset itself. For a
 * missing file it expects a row without a size column and a FileNotFoundException on open.
 */
package com.ixlerel.dev19481.app772469;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    private static final String BASE = "content://com.ixlerel.dev19481.app772469.provider.FileAssetProvider/";

    @Test
    public void answersNameSizeAndTypeOfAPresentAssetAndRefusesAMissingOne() throws Exception {
        final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        final Uri present = Uri.parse(BASE + "Photogallery_1591312706_5f5ea3e888/gallery_1/photo_2.jpg");
        final long size;
        try (AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets()
                .openFd("Photogallery_1591312706_5f5ea3e888/gallery_1/photo_2.jpg")) {
            // The expected size is read from the asset's own descriptor, so the check holds
            // whatever the file contains.
            size = asset.getLength();
        }
        assertEquals("image/jpeg", resolver.getType(present));
        try (Cursor cursor = resolver.query(present, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(size, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }

        final Uri missing = Uri.parse(BASE + "Photogallery_1591312706_5f5ea3e888/gallery_1/none.jpg");
        // The query still yields a row for a missing file, only without the SIZE column.
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message is the unable_to_open_file string formatted with the requested Uri.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
