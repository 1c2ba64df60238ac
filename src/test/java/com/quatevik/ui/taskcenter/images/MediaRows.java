/*
 * Stands in for the media store under authority "media": the test adds image rows with add, and
 * query returns the rows whose value in the column named by the selection is among the selection
 * args.
 */
package com.quatevik.ui.taskcenter.images;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test stand-in for the device's media store (authority "media"): rows put by the test, picked by "column=?" selections. */
public class MediaRows extends ContentProvider {
    /**
     * Column order of every row array built in add.
     */
    private static final List<String> COLUMNS = Arrays.asList("_id", "_data", "_size", "_display_name", "mime_type", "width", "height");
    private final List<Object[]> rows = new ArrayList<>();

    public static MediaRows install() {
        return Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    /** Adds an image row; returns its path. */
    public String add(String path, String mimeType) {
        // Ids count from 1 in insertion order, size and dimensions are fixed, and the display name
        // is the text after the last slash: "/sdcard/DCIM/a.jpg" added first gives id 1 and
        // "a.jpg".
        rows.add(new Object[]{rows.size() + 1, path, 2048, path.substring(path.lastIndexOf('/') + 1), mimeType, 640, 480});
        return path;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS.toArray(new String[0]));
        // Only the name before the first '=' is read, so "mime_type=? or mime_type=?" matches
        // mime_type against every arg. The selection must be non-null and name a listed column;
        // projection and sortOrder are ignored, and rows come back in insertion order.
        int column = COLUMNS.indexOf(selection.substring(0, selection.indexOf('=')).trim());
        for (Object[] row : rows) {
            if (Arrays.asList(args).contains(row[column])) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Nothing is written: insert returns null, and delete and update report 0 rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
