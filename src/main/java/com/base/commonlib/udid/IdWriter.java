/*
 * Saves an IdEnv to the shared public file and then to the private legacy file, encoding it with
 * IdEncoder.getDataBytes. Each target is tried on its own, so a failure on external storage still
 * lets the local copy be written, and no error reaches the caller.
 */
package com.base.commonlib.udid;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public class IdWriter {
    private static final String TAG = "udid.writer";

    public static void write(IdEnv content,
                             final String legacyFn,
                             final String publicFn,
                             Context context) {

        writeCommon(content, publicFn);
        writeLocal(content, legacyFn, context);
    }

    public static void writeCommon(IdEnv content, final String publicFn) {
        try {
            String path = IdPaths.getExternalCommonPath(publicFn);
            // A null path, from unmounted storage or a directory that can't be created, skips this
            // copy silently.
            if (path != null) doWriteFile(content, path);
        } catch (Throwable ignore) {
        }
    }

    public static void writeLocal(IdEnv content,
                                  final String legacyFn,
                                  Context context) {
        try {
            String path = IdPaths.getLocalCommonPath(legacyFn, context);
            if (path != null) {
                doWriteFile(content, path);
            }
        } catch (Throwable ignore) {
        }
    }

    private static void doWriteFile(IdEnv content, String path) {
        FileOutputStream fos = null;
        try {
            File f = new File(path);
            if (!f.exists()) f.createNewFile();

            // FileOutputStream truncates an existing file, so each write replaces the old
            // contents.
            fos = new FileOutputStream(f);
            byte[] dataBytes = IdEncoder.getDataBytes(content);
            fos.write(dataBytes);
        } catch (Throwable exp) {

        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Throwable exp) {

            }
        }
    }
}
