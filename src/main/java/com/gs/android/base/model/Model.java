/*
 * Base for the persisted models. Each instance opens two SecurePreferences stores: one named by
 * the subclass's action and keyed with the shared GameModel key, and one named sdk_access_token
 * for tourist backup copies. Subclasses pass their action to the constructor, then read and write
 * through put, get, remove and clear. clear only empties the action store, never the backup store.
 */
package com.gs.android.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.bussnessUtils.KeyUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.SecurePreferences;

public abstract class Model {
    private SecurePreferences preferences;

    public static final String SDK_ACCESS_TOKEN = "sdk_access_token";
    private SecurePreferences tokenPreferences;

    private String tokenSecureKey;

    public Model(Context c, String action, boolean encryptKeys) {
        c = c.getApplicationContext();
        // 备份数据使用本类包名作为密钥
        if (TextUtils.isEmpty(tokenSecureKey)) {
            // The backup store's key is this class's package name. It is the same for every
            // subclass and does not depend on GameModel's key.
            tokenSecureKey = Model.class.getPackage().getName();
        }

        try {
            // The key is resolved lazily. If GameModel has none yet, it is fetched once from
            // KeyUtils and stored back into GameModel, so later Model instances reuse it.
            String secretKey=GameModel.getKey();
            if (TextUtils.isEmpty(secretKey)){
                GameModel.setKey(KeyUtils.getsInstance(c).getKey());
                secretKey=GameModel.getKey();
            }
            // 尝试使用 getKey 获取的密钥
            preferences = new SecurePreferences(
                    c,
                    action,
                    secretKey,
                    encryptKeys
            );
            // 按需初始化 tourist token
            if (tokenPreferences == null) {
                // Every subclass opens the same sdk_access_token store with the same key. A backup
                // written through one model can therefore be read through any other.
                tokenPreferences = new SecurePreferences(
                        c,
                        SDK_ACCESS_TOKEN,
                        tokenSecureKey,
                        true
                );
            }
        }catch (Exception e){
            // Failures are only printed, and the constructor still returns normally.
            e.printStackTrace();
        }

    }

    public void put(String key, String val) {
        preferences.put(key, val);
    }

    public String get(String key) {
        return preferences.getString(key);
    }

    public void remove(String key) {
        preferences.removeValue(key);
    }

    public void clear() {
        preferences.clear();
    }

    public void putTouristBackup(String key, String value) {
        tokenPreferences.put(key, value);
    }

    public String getTouristBackup(String key) {
        return tokenPreferences.getString(key);
    }


    public void clearTouristBackupData() {
        tokenPreferences.clear();
    }
}
