/*
 * A content provider that serves files from the app's assets, using the URI path without its
 * leading slash as the asset name, so /img/a.jpg reads asset img/a.jpg. query returns a one-row
 * cursor describing the file, and both open methods return a descriptor from AssetManager.openFd.
 * Every type is reported as image/jpeg, and insert, update and delete change nothing. The
 * AssetManager is fetched in onCreate, which the framework calls before the other methods.
 */
package com.ixlerel.dev1091682.app1220773;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    public FileAssetProvider() {
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        String filename = uri.getPath().substring(1);
        long size = 0L;
        if (filename != null) {
            try {
                // openFd works only for assets stored uncompressed in the package; others throw
                // and leave the size at zero.
                AssetFileDescriptor afd = assetManager.openFd(filename);
                if (afd != null) {
                    size = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ioe) {
                // size stays unknown
            }
        }

        // the size column is only reported when the size is known
        String[] columnNames = (size == 0L) ?
                new String[]{"_display_name", "mime_type", "_data"} :
                new String[]{"_display_name", "_size", "mime_type", "_data"};

        // A zero-length asset and a failed open are reported the same way, without a _size column.
        MatrixCursor result = new MatrixCursor(columnNames);
        if (size == 0L) {
            // Display name and _data are both the last path segment, so /img/a.jpg yields a.jpg.
            result.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            result.addRow(new Object[]{uri.getLastPathSegment(), Long.valueOf(size), "image/jpeg",
                    uri.getLastPathSegment()});
        }
        return result;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {

        String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // The caller owns the returned descriptor and must close it.
            return assetManager.openFd(filename);
        } catch (IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    /**
     * Ignores mimeType and opts and behaves like openAssetFile.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts)
            throws FileNotFoundException {

        String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assetManager.openFd(filename);
        } catch (IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    private static String buildErrorMessage(Uri uri) {

        // The message is the unable_to_open_file string formatted with the URI.
        return AndromoApplication.getInstance().getString(
                R.string.unable_to_open_file,
                uri
        );
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets this type whatever its extension.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
