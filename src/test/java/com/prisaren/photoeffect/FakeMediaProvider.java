/*
 * Serves the MediaStore authority from a static map of id to file path that tests fill through
 * add. query returns a row when the uri's last segment is its id or when selectionArgs[0] equals
 * its path. The selection text itself is not parsed. delete removes by the uri's id, while insert
 * and update change nothing.
 */
package com.prisaren.photoeffect;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone's media store for tests: rows of _ID and DATA (file path), answered by id or by a
 * "DATA = ?" selection, and deleted by id.
 */
public class FakeMediaProvider extends ContentProvider {

    /**
     * The map is static, so the provider instance Robolectric creates sees rows that tests added.
     * EditorTestBase clears it before each test. Insertion order is also the order of query rows.
     */
    public static final Map<Long, String> ROWS = new LinkedHashMap<>();

    public static Uri add(String path) {
        // The first row gets id 1, the next id 2, and so on while no row is deleted.
        long id = ROWS.size() + 1;
        ROWS.put(id, path);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map.Entry<Long, String> row : ROWS.entrySet()) {
            // A uri ending in /2 matches row 2. A collection uri whose last segment is not a
            // number matches no id.
            boolean byId = uri.getLastPathSegment().equals(String.valueOf(row.getKey()));
            boolean byPath = selectionArgs != null && row.getValue().equals(selectionArgs[0]);
            if (byId || byPath) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Every requested column other than _ID gets the path.
                    values[i] = projection[i].equals(MediaStore.Images.Media._ID) ? row.getKey() : row.getValue();
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 1 when a row with that id existed, otherwise 0.
        return ROWS.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
