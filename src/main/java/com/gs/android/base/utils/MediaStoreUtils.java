/*
 * Saves, reads and deletes text files in the public Downloads collection, addressed by display
 * name. findFile turns a name into a content Uri, and all three operations go through it, so each
 * acts on the first row the query returns for that name. Saving reuses a found row or inserts a
 * new one, then truncates it and writes UTF-8 bytes. Reading decodes the whole file as UTF-8. Any
 * failure is logged and returned as false or null.
 */
package com.gs.android.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files in the public Downloads collection (API 29+), kept across reinstalls.
 */
public class MediaStoreUtils {

    /**
     * Builds the Uri from the collection Uri plus the row's _ID, for example ".../downloads" with
     * id 42 gives ".../downloads/42". It returns null when no row matches or when the query
     * throws.
     */
    private static Uri findFile(ContentResolver resolver, String fileName) {
        Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = resolver.query(collection, new String[]{MediaStore.Downloads._ID},
                MediaStore.Downloads.DISPLAY_NAME + "=?", new String[]{fileName}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0)));
            }
        } catch (Exception e) {
            LogUtils.d("MediaStoreUtils", "query failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Overwrites an existing file of that name instead of adding a second row. A null Uri, a null
     * stream or any exception, including a null data string, gives false.
     */
    public static boolean saveDataToMediaStore(Context context, String fileName, String data) {
        ContentResolver resolver = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            values.put(MediaStore.Downloads.MIME_TYPE, "application/octet-stream");
            Uri uri = findFile(resolver, fileName);
            // values is only used for an insert; a row that was already found keeps its own name
            // and MIME type.
            if (uri == null) uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return false;
            // Mode "wt" truncates the file, so shorter new data leaves none of the old content
            // behind.
            try (OutputStream out = resolver.openOutputStream(uri, "wt")) {
                if (out == null) return false;
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (Exception e) {
            LogUtils.d("MediaStoreUtils", "save failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * The file's text, or null when there is no such file.
     */
    public static String readDataFromMediaStore(Context context, String fileName) {
        // An empty name returns before any query is made.
        if (TextUtils.isEmpty(fileName)) return null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = findFile(resolver, fileName);
        if (uri == null) return null;
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in chunks of 1 KB until read returns 0 or -1; a 2500-byte file arrives as
            // 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.d("MediaStoreUtils", "read failed: " + e.getMessage());
            return null;
        }
    }

    public static boolean deleteDataFromMediaStore(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) return false;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = findFile(resolver, fileName);
        try {
            // True only when a row was found and delete reported at least one removed row.
            return uri != null && resolver.delete(uri, null, null) > 0;
        } catch (Exception e) {
            LogUtils.d("MediaStoreUtils", "delete failed: " + e.getMessage());
            return false;
        }
    }
}
