/*
 * Caches a device identifier in two places: the private device_info SharedPreferences and a file
 * at GS/udid under external storage. Reads prefer the file, and whichever copy is found is written
 * back to the other; saveUdid writes both. The file is skipped on Android 11 (API R) and later,
 * when the storage permission is not granted, or when storage is not mounted. In those cases
 * SharedPreferences is the only copy.
 */
package com.gs.android.base.model;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.gs.android.base.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

/**
 * 缓存UDID
 */
public class UDIDModel {
    public static final String UDID = "udid";
    private final Context mContext;
    private final SharedPreferences sharedPreferences;
    /**
     * The path is built once, when the object is created, from the external storage root, for
     * example a root such as /storage/emulated/0 gives /storage/emulated/0/GS/udid.
     */
    private final String sdCachedPath = Environment.getExternalStorageDirectory() + "/GS/udid";

    public UDIDModel(Context context) {
        this.mContext = context;
        sharedPreferences = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    /**
     * 读取缓存的UDID
     *
     * @return
     */
    public String getCachedUDID() {
        String udid = getFromSDCard();
        LogUtils.d("UDID","read_from_sdcard_udid:"+udid);
        // "Empty" covers both null from getFromSDCard and an empty file. SharedPreferences is read
        // only in that case, with "" as its default, so the method returns "" rather than null
        // when neither copy exists.
        if (TextUtils.isEmpty(udid)) {
            udid = sharedPreferences.getString(UDID, "");
            LogUtils.d("UDID","read_from_sp_udid:"+udid);
            if (!TextUtils.isEmpty(udid)) {
                // Back-fills the file from SharedPreferences, so a deleted file is recreated on
                // the next read.
                saveUdidToSdCard(udid);
            }
        } else {
            // The file value wins and overwrites SharedPreferences, so after a successful file
            // read both copies agree.
            saveUDIDToSP(udid);
        }
        return udid;
    }

    /**
     * 缓存UDID
     *
     * @param udid
     */
    public void saveUdid(String udid) {
        saveUDIDToSP(udid);
        saveUdidToSdCard(udid);
    }

    private void saveUDIDToSP(String udid) {
            // apply() writes to disk asynchronously, so this log line can appear before the value
            // is on disk.
            sharedPreferences.edit().putString(UDID, udid).apply();
            LogUtils.d("UDID","save_udid_to_sp_succeed");
    }

    private void saveUdidToSdCard(String udid) {
        // From Android 11 on, the method returns without writing anything. SharedPreferences then
        // holds the only copy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            return;
        }
            if (mContext.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                LogUtils.d("UDID","saveUDID_no_write_sdcard_permission");
                return;
            }
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = new File(sdCachedPath);
                // Creates the GS directory when it is missing. If creation fails, FileOutputStream
                // throws, and the catch below absorbs it.
                if(!file.getParentFile().exists()){
                    file.getParentFile().mkdirs();
                }
                try {
                    // FileOutputStream truncates any existing file, so the file holds only the
                    // latest id, encoded as UTF-8.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        fileOutputStream.write(udid.getBytes(Charset.forName("UTF-8")));
                    }
                    LogUtils.d("UDID","save_udid_to_sdcard_succeed");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    private String getFromSDCard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            return null;
        }
            if (mContext.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                LogUtils.d("UDID","getFromSDCard_no_read_sdcard_permission,return null");
                return null;
            }

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = new File(sdCachedPath);
                try {
                    if(file.exists()){
                        try (FileInputStream in = new FileInputStream(file)) {
                            // available() is taken as the file length. The buffer is decoded as
                            // UTF-8 with no trimming, so any whitespace in the file becomes part
                            // of the id.
                            int length = in.available();
                            byte[] buffer = new byte[length];
                            in.read(buffer);
                            return new String(buffer, "UTF-8");
                        }
                    }
                } catch (Exception e) {
                    // Read errors are printed and fall through to return null, the same result as
                    // a missing file.
                    e.printStackTrace();
                }
            }
            return null;
    }
}
