/*
 * Serves the app's bundled assets through content URIs, with the URI path minus its leading slash
 * used as the asset name. openAssetFile and openTypedAssetFile hand back a descriptor from
 * AssetManager.openFd. query opens the same asset only to learn its length, then returns a one-row
 * cursor of name, optional size, type and data. Every entry reports the type image/jpeg, and the
 * write operations change nothing.
 */
package com.ixlerel.dev19481.app772469;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set once in onCreate; every read method below depends on it.
     */
    private AssetManager assets;

    @Override
    public boolean onCreate() {
        assets = getContext()
                .getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Readers are served by openAssetFile, which does not go through this method.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Strips the leading slash, so a URI path of "/images/a.jpg" becomes the asset name
        // "images/a.jpg".
        final String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                return assets.openFd(filePath);
            } catch (IOException e) {
                // openFd also fails for assets stored compressed in the package, and any such
                // IOException is reported as FileNotFoundException, the only checked exception
                // this signature allows.
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Resolves the asset exactly as openAssetFile does; the MIME filter and options are not
        // consulted.
        final String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                return assets.openFd(filePath);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    private static String buildErrorMessage(Uri uri) {
        // Formats the resource string with the URI through the application context, since this
        // static method has no provider instance.
        return AndromoApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Zero stands for an unknown size, and it stays zero when the asset cannot be opened or is
        // empty.
        long fileSize = 0;

        final String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                // The descriptor is opened only to read its length and is closed right away.
                AssetFileDescriptor fd = assets.openFd(filePath);
                if (fd != null) {
                    fileSize = fd.getLength();
                    try {
                        // A failed close is ignored because the length has already been read.
                        fd.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }

        // The size column is only reported when the asset length is known
        final String[] columns = (fileSize == 0) ? new String[]{
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        } : new String[]{
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        };

        // The row values follow the column order chosen above: an asset "images/a.jpg" of length
        // 2048 gives ("a.jpg", 2048, "image/jpeg", "a.jpg"), and a length of 0 gives the same row
        // without the size.
        final MatrixCursor cursor = new MatrixCursor(columns);
        if (fileSize == 0) {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }

        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The provider is read-only, so deletes report zero rows affected.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The same fixed type as query reports, whatever the URI.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is inserted, so no new URI is returned.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
