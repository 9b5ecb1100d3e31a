/*
 * Builds paths on external storage for persisted files: per-package locations under the storage
 * root and under a Documents subfolder named by the package name's hash, plus one shared file
 * directly in Documents. The path builders create missing directories. They return null when
 * storage isn't mounted or a directory can't be made, and Reader uses them to find files to
 * decode.
 */
package com.base.commonlib.buvid;

import android.os.Build;
import android.os.Environment;

import com.base.commonlib.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class Paths {
    private static final String TAG = "Paths.fileutils";

    /**
     * Each failure is logged and the loop moves on; a false result from File.delete is not
     * checked.
     */
    public static void deleteExternalFilePaths(List<String> paths){
        if (paths == null) return;

        for (String p : paths) {
            try {
                new File(p).delete();
            } catch (Exception ignore) {
                Logger.e(TAG, "Error delete path " + p + " with " + ignore.getMessage());
            }
        }
    }

    /**
     * Returns two candidates, <storage root>/<pn>/<fn> and <Documents>/<pn.hashCode()>/<fn>. The
     * list is null when storage isn't mounted or on an exception, and an entry can be null when
     * its directory couldn't be created.
     */
    public static List<String> getExternalPackagePaths(String pn, String fn) {
        try {
            if (!checkExternalStorage()) return (null);

            List<String> path = new ArrayList<>();
            path.add(getPackagePath(pn, fn));
            path.add(getDocumentsPath(pn, fn));

            return path;
        } catch (Exception ignore){
        }
        return (null);
    }

    /**
     * This file will not be deleted when app uninstalls.
     * @param fn file name
     */
    public static String getExternalCommonPath(String fn) {
        // Gives <Documents>/<fn> with no package folder, so every caller using the same fn shares
        // one file.
        try {
            if (!checkExternalStorage()) return (null);

            File documents = getDocumentsRootFile();
            return getFilePathInDir(documents, fn);

        } catch (Exception ignore){

        }

        return (null);
    }

    /**
     * Any exception, such as a null path, is reported as false.
     */
    public static boolean filePathExist(String path) {
        try {
            return (new File(path).exists());
        } catch (Exception ignore){
            return (false);
        }
    }

    private static String getDocumentsPath(String pn, String fn) {
        File documents = getDocumentsRootFile();
        // The folder is named by the hash, e.g. "a".hashCode() is 97, giving Documents/97/fn; a
        // negative hash gives a name starting with a minus sign.
        File dirPersist = new File(documents, String.valueOf(pn.hashCode()));

        return (getFilePathInDir(dirPersist, fn));
    }

    private static String getPackagePath(String pn, String fn) {
        File filesDir = new File(Environment.getExternalStorageDirectory() + File.separator + pn);
        return (getFilePathInDir(filesDir, fn));
    }

    /**
     * Creates the directory when missing and returns null only if mkdirs fails; the file itself is
     * never created here.
     */
    private static String getFilePathInDir(File filesDir, String fn) {
        if (filesDir == null) return (null);

        if (!filesDir.exists()){
            if (!filesDir.mkdirs()){
                return (null);
            }
        }

        String cacheDir = filesDir.getAbsolutePath();
        return (cacheDir + File.separator + fn);
    }

    private static boolean checkExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File getDocumentsRootFile() {
        File filesDir;
        // DIRECTORY_DOCUMENTS exists from KitKat (API 19); older releases use a Documents folder
        // directly under the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        } else {
            filesDir = new File(Environment.getExternalStorageDirectory() + "/Documents");
        }
        return filesDir;
    }
}
