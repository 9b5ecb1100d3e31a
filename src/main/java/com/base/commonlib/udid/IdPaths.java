/*
 * Builds absolute paths for the id files: one in the shared Documents directory on external
 * storage and one in the app's private files directory. Both create the directory if needed. Both
 * return null instead of throwing when storage is unmounted, the directory can't be made, or
 * anything fails.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

class IdPaths {

    private static final String TAG = "udid.fileutils";

    /**
     * Common: /sdcard/Documents/{filename}
     * @param fn file name
     * @return abspath or null if incomplete
     */
    public static String getExternalCommonPath(String fn) {
        try {
            // Unmounted external storage means no shared path at all.
            if (!checkExternalStorage()) {
                return null;
            }

            File rf = getDocumentsRootFile();

            return getFilePathInDir(rf, fn);
        }catch (Exception e) {
        }

        return null;
    }

    /**
     * Local: /data/data/com.example.app/files/{filename}
     * @param fn file name
     * @param context
     * @return abspath or null if incomplete
     */
    public static String getLocalCommonPath(String fn, Context context) {
        try {
            File rf = getLocalFile(context);
            return getFilePathInDir(rf, fn);
        } catch (Exception e)  {
        }
        return null;
    }

    /**
     * Any exception, such as one from a null path, reports false.
     */
    public static boolean filePathExist(String path) {
        try {
            File f = new File(path);
            return f.exists();
        } catch (Exception e) {
        }
        return false;
    }

    private static String getFilePathInDir(File filesDir, String fn) {
        // For example, fn "env.pub" under the Documents directory gives "<Documents>/env.pub". A
        // missing directory is created first, and a failed mkdirs returns null.
        if (filesDir == null) return null;

        boolean isDirExists = true;
        if (!filesDir.exists()) {
            isDirExists = filesDir.mkdirs();
        }
        if (!isDirExists) {
            return null;
        }

        String cacheDir = filesDir.getAbsolutePath();
        return  cacheDir + File.separator + fn;
    }

    private static boolean checkExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File getDocumentsRootFile() {
        File filesDir;
        // The Documents directory constant arrived with KitKat, so older versions build the path
        // from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        } else {
            filesDir = new File(Environment.getExternalStorageDirectory() + "/Documents");
        }
        return filesDir;
    }

    private static File getLocalFile(Context context) {
        File filesDir = context.getFilesDir();
        return filesDir;
    }
}
