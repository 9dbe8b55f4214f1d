// Stand-in for the device's media store, the platform's media provider, which the host lacks (a plain stand-in).
package com.ixnolix.p005;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store (install it with {@link #install()}): each inserted picture is a row
 * whose content is a file, written through the row's uri.
 */
public class HostMedia extends ContentProvider {

    private final List<File> pictures = new ArrayList<>();

    public static HostMedia install() {
        return Robolectric.setupContentProvider(HostMedia.class, MediaStore.AUTHORITY);
    }

    /** The pictures saved so far, in order; a row's id is its place in this list plus one. */
    public List<File> pictures() {
        return pictures;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            pictures.add(File.createTempFile("media", ".jpg"));
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, pictures.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int row = (int) ContentUris.parseId(uri);
        if (row < 1 || row > pictures.size()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(pictures.get(row - 1), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
