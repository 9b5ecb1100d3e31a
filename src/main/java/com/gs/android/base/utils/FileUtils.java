package com.gs.android.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files in the app's internal storage.
 */
public class FileUtils {
    /** Largest text a cache file may hold. */
    private static final long MAX_FILE_SIZE = 512 * 1024;

    /**
     * The file's text, or "" when it is missing or unreadable.
     */
    public static String readFileData(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) return "";
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the file's content with data.
     */
    public static void writeFileData(Context context, String fileName, String data) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether data fits both the cache size limit and the free internal space.
     */
    public static boolean isEnoughToStore(Context context, String data) {
        long size = data == null ? 0 : data.getBytes(StandardCharsets.UTF_8).length;
        return size <= MAX_FILE_SIZE && size < context.getFilesDir().getUsableSpace();
    }
}
