/*
 * Provides a per-install key, resolved in order from an in-memory field, a private
 * SharedPreferences entry, the device's android_id, and finally a random UUID. A value found by
 * either of the last two steps is saved back to preferences, so later runs read it from storage.
 * The preference file name is Base64-decoded from a fixed string in the context constructor.
 * getsInstance returns a lazily built shared instance, and the context of the first caller fixes
 * it. The no-argument constructor leaves preferences null, so reads return empty and saves and
 * removals do nothing.
 */
package com.gs.android.base.bussnessUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.util.UUID;

/**
 * 辅助 key 的读取与存储工具方法
 */
public class KeyUtils {
    public static final String KEY_STORE = "YmlsaV9rZXk=";
    public static final String SECURE_KEY = "secure_key";
    private String key;
    public SharedPreferences keyPreferences;
    private Context mContext;
    private static KeyUtils sInstance;

    public KeyUtils() {

    }

    public KeyUtils(Context context) {
        // Only the application context is kept, so a long-lived instance holds no activity
        // reference.
        this.mContext = context.getApplicationContext();
        String encryptKey = new String(Base64.decode("YmlsaV9rZXk=", Base64.DEFAULT));
        keyPreferences = mContext.getSharedPreferences(encryptKey, Context.MODE_PRIVATE);
    }

    public static KeyUtils getsInstance(Context context) {
        if (sInstance == null) {
            synchronized (KeyUtils.class) {
                if (sInstance == null) {
                    sInstance = new KeyUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Example: on a first run with no stored key and an android_id of X, this returns X and stores
     * it. Later calls return the cached field. removeKey clears both, so the full chain runs
     * again.
     */
    public String getKey() {
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        key = getKeyFromSp();
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        key = getAndroidId();
        if (!TextUtils.isEmpty(key)) {
            reSaveKey(key);
            return key;
        }
        // A UUID's string form is never empty, so this branch always saves and returns.
        key = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(key)) {
            reSaveKey(key);
            return key;
        }
        return null;
    }

    public String getKeyFromSp() {
        if (keyPreferences == null) return "";
        return keyPreferences.getString(SECURE_KEY, "");
    }

    public String getAndroidId() {
        String androidId = null;
        try {
            // Any exception here is printed and yields null, which makes getKey fall back to a
            // UUID.
            androidId = Settings.System.getString(mContext.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public void reSaveKey(String k) {
        if (keyPreferences == null) return;
        keyPreferences.edit().putString(SECURE_KEY, k).apply();
    }

    public void removeKey() {
        if (keyPreferences == null) return;
        this.key = "";
        keyPreferences.edit().remove(SECURE_KEY).apply();
    }
}
