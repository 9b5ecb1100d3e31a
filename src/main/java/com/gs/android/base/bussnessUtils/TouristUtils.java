/*
 * Keeps a tourist access key in two places: a SharedPreferences token via SimpleDataModel, and an
 * external copy written on a pool thread when the SDK config's tourist save switch is on. On
 * Android 11 and later the copy goes through MediaStore under a timestamped file name remembered
 * in GameSpUtils. Earlier versions write tourist_<gameId>.data in the public Downloads folder
 * after checking storage permission and mount state. Lookup tries preferences first and falls back
 * to the external copy only when the switch is on, reporting through TouristRecoverListener.
 * Deletion clears preferences synchronously and the external copy later, whatever the switch says.
 */
package com.gs.android.base.bussnessUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.MediaStoreUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 游客 access key 的本地缓存（SP 与外部存储）
 */
public class TouristUtils {
    /**
     * This GameSpUtils key holds the MediaStore file name of the latest saved copy. On Android 11
     * and later, the save, read and delete paths each use it.
     */
    public static final String KEY_MEDIA_FILE_NAME = "media_file_name";

    private String TAG = getClass().getSimpleName();

    public TouristUtils() {
    }

    /**
     * Receives the recovered key, or null when none was found. It is called on the caller's thread
     * for a preferences hit or an immediate miss, and on a pool thread after an external lookup.
     */
    public interface TouristRecoverListener {
        void onRecoverFinish(String k);
    }

    public void deleteCachedTouristAccessKey(Context context, String gameId) {
        deleteAccessKeyFromSP(context);
        deleteTouristFromSDCard(context, gameId);
    }

    private void deleteTouristFromSDCard(Context context, String gameId) {
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // The stored name is removed after the MediaStore delete, so a later read on
                // Android 11 or later has no file name to look up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 删除 MediaStore 中的数据
                    String fileName = GameSpUtils.getInstance().getString(KEY_MEDIA_FILE_NAME);
                    MediaStoreUtils.deleteDataFromMediaStore(SDKLoader.applicationContext, fileName);
                    // 删除本地存储的文件名
                    GameSpUtils.getInstance().remove(KEY_MEDIA_FILE_NAME);

                } else {
                    // Before Android 11, deletion stops without error when write permission is
                    // missing or storage is not mounted, and the file is left in place.
                    int permission = context.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", android.os.Process.myPid(), android.os.Process.myUid());
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        LogUtils.d(TAG, "delete_sd_access_key_sdcard_permission");
                        return;
                    }

                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        LogUtils.d(TAG, "delete_sd_access_key_media_unmounted");
                        return;
                    }
                    String absolutePath =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    // The name depends only on gameId, so save, read and delete all address the
                    // same file for a given game.
                    String file_name = "tourist_" + gameId + ".data";
                    File file = new File(absolutePath, file_name);

                    try {
                        file.delete();
                        LogUtils.d(TAG, "delete_sd_tourist_access_key_success");

                    } catch (Exception e) {
                        LogUtils.d(TAG, "delete_sd_tourist_access_key_failed");
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    private void deleteAccessKeyFromSP(Context context) {
        SimpleDataModel m = new SimpleDataModel(context);
        // Clearing writes an empty token instead of removing the entry, and
        // getCachedTouristAccessKey treats empty as absent.
        m.putTouristToken("");
        LogUtils.d(TAG, "delete_sp_tourist_access_key_success");
    }

    private void saveAccessKeyToSP(Context context, String accessKey) {
        SimpleDataModel m = new SimpleDataModel(context);
        m.putTouristToken(accessKey);
        LogUtils.d(TAG, "save_sp_tourist_access_key_success");
    }

    private String getAccessKeyFromSP(Context context) {
        SimpleDataModel m = new SimpleDataModel(context);
        return m.getTouristToken();
    }

    /**
     * Preferences are updated even for an empty key. The external copy is skipped when the switch
     * is off, and the background task also skips empty keys.
     */
    public void saveTouristAccessKey(Context context, String gameId, String accessKey) {
        saveAccessKeyToSP(context, accessKey);
        if (GameModel.sdkConfig.getConfigTouristSaveSwitch()) {
            saveAccessKeyToSDCard(context, gameId, accessKey);

        }
    }

    private void saveAccessKeyToSDCard(final Context context, final String gameId, final String accessKey) {
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(accessKey)) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 获取之前存储的文件名
                    String fileName = GameSpUtils.getInstance().getString(KEY_MEDIA_FILE_NAME);
                    // 删除之前存储的数据
                    MediaStoreUtils.deleteDataFromMediaStore(SDKLoader.applicationContext, fileName);
                    // 数据存入 MediaStore
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
                    String current = simpleDateFormat.format(new Date());
                    // Example: gameId 100 yields Guest_100_ followed by the time in yyyy-MM-dd
                    // HH_mm_ss form and .sea, so each save gets a fresh name. The previous entry
                    // is deleted first. The new name is stored only when the write succeeds;
                    // otherwise the stored name is dropped.
                    fileName = "Guest_" + gameId + "_" + current + ".sea";
                    boolean isSaved = MediaStoreUtils.saveDataToMediaStore(SDKLoader.applicationContext, fileName, accessKey);
                    if (isSaved) {
                        GameSpUtils.getInstance().putString(KEY_MEDIA_FILE_NAME, fileName);
                    } else {
                        GameSpUtils.getInstance().remove(KEY_MEDIA_FILE_NAME);
                    }
                } else {
                    int permission = context.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", android.os.Process.myPid(), android.os.Process.myUid());
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        LogUtils.d(TAG, "save_sd_access_key_sdcard_permission");
                        return;
                    }

                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        LogUtils.d(TAG, "save_sd_access_key_media_unmounted");
                        return;
                    }
                    String absolutePath =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    String file_name = "tourist_" + gameId + ".data";
                    File file = new File(absolutePath, file_name);

                    // Overwrites any existing file with the key bytes in the platform default
                    // charset. Try-with-resources closes the stream even when the write fails.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(accessKey.getBytes());
                        LogUtils.d(TAG, "save_sd_tourist_access_key_success");

                    } catch (Exception e) {
                        LogUtils.d(TAG, "save_sd_tourist_access_key_failed");
                        e.printStackTrace();
                    }
                }


            }
        });
    }


    /**
     * A preferences hit answers synchronously. On a miss with the switch off the listener gets
     * null right away; with the switch on it is answered later from a pool thread.
     */
    public void getCachedTouristAccessKey(Context context, String gameId,
                                          TouristRecoverListener touristRecoverListener) {
        // 优先从 SP 中获取
        String accessKey = getAccessKeyFromSP(context);
        if (!TextUtils.isEmpty(accessKey)) {
            LogUtils.d(TAG, "get_sp_tourist_access_key_success");
            touristRecoverListener.onRecoverFinish(accessKey);
        } else {
            LogUtils.d(TAG, "get_sp_tourist_access_key_failed");
            // SP 中没有 再从 SDCard 中获取
            if (GameModel.sdkConfig.getConfigTouristSaveSwitch()) {
                this.getAccessKeyFromSDCard(context, gameId, touristRecoverListener);
            } else {
                touristRecoverListener.onRecoverFinish(null);
            }
        }

    }

    private void getAccessKeyFromSDCard(Context context, String gameId, TouristRecoverListener touristRecoverListener) {
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // A null listener makes the background lookup do nothing.
                if (touristRecoverListener == null) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 获取之前存储的文件名
                    String fileName = GameSpUtils.getInstance().getString(KEY_MEDIA_FILE_NAME);
                    // 从 MediaStore 读取数据
                    String accessKey = MediaStoreUtils.readDataFromMediaStore(SDKLoader.applicationContext, fileName);
                    // On Android 11 and later, MediaStore's result is passed straight through,
                    // with no permission or mount check.
                    touristRecoverListener.onRecoverFinish(accessKey);


                } else {
                    int permission = context.checkPermission("android.permission.READ_EXTERNAL_STORAGE", android.os.Process.myPid(), android.os.Process.myUid());
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        LogUtils.d(TAG, "read_sd_access_key_no_read_sdcard_permission");
                        touristRecoverListener.onRecoverFinish(null);
                        return;
                    }

                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        LogUtils.d(TAG, "read_sd_access_key_media_unmounted");
                        touristRecoverListener.onRecoverFinish(null);
                        return;
                    }
                    String absolutePath =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    String file_name = "tourist_" + gameId + ".data";
                    File file = new File(absolutePath, file_name);

                    // Each failure path below reports null, so the listener is always answered on
                    // this branch.
                    if (!file.exists()) {
                        LogUtils.d(TAG, "sd_access_key_file_not_exists");
                        touristRecoverListener.onRecoverFinish(null);
                        return;
                    }

                    try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                        // Only the first line is read, which matches the single write with no line
                        // break in saveAccessKeyToSDCard. An empty file makes readLine return
                        // null.
                        String access_key = br.readLine();
                        LogUtils.d(TAG, "read_sd_tourist_access_key_success");
                        touristRecoverListener.onRecoverFinish(access_key);
                    } catch (Exception e) {
                        LogUtils.d(TAG, "read_sd_tourist_access_key_failed");
                        touristRecoverListener.onRecoverFinish(null);
                    }
                }


            }
        });


    }


}
