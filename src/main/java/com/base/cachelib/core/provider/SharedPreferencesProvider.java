/*
 * Thin store over one SharedPreferences file whose name and mode come from CacheInstaller.
 * CacheInstaller.init must have run before construction, or getGlobeContext yields null. A single
 * Editor is created once and reused, and every write or removal ends with apply. apply updates
 * memory at once and writes to disk in the background. Serializable objects are stored as a string
 * from ConvertUtils and read back with the reverse conversion.
 */
package com.base.cachelib.core.provider;

import android.content.SharedPreferences;

import com.base.cachelib.CacheInstaller;
import com.base.cachelib.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Set;

public class SharedPreferencesProvider {

    private SharedPreferences sharedPreferences;

    private SharedPreferences.Editor editor;

    public SharedPreferencesProvider() {
        CacheInstaller installer = CacheInstaller.getInstance();
        sharedPreferences = installer.getGlobeContext().getSharedPreferences(
                installer.getSharedPrefCacheName(),
                installer.getSharedPrefCacheMode());
        editor = sharedPreferences.edit();
    }

    public void putInt(String key, int data) {
        editor.putInt(key, data);
        editor.apply();
    }

    public void putString(String key, String data) {
        editor.putString(key, data);
        editor.apply();
    }

    public void putBoolean(String key, boolean data) {
        editor.putBoolean(key, data);
        editor.apply();
    }

    /**
     * data is unboxed for the editor, so a null Long throws NullPointerException.
     */
    public void putLong(String key, Long data) {
        editor.putLong(key, data);
        editor.apply();
    }

    public void putStringSet(String key, Set<String> data) {
        editor.putStringSet(key, data);
        editor.apply();
    }

    public void putFloat(String key, float data) {
        editor.putFloat(key, data);
        editor.apply();
    }

    public <T> void putSerializable(String key, Serializable obj) {
        editor.putString(key, ConvertUtils.serializableToString(obj));
        editor.apply();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    public void clear() {
        // Removes every key in this preference file, including keys not written through this
        // class.
        editor.clear();
        editor.apply();
    }

    /**
     * Reads come from the in-memory copy, so a value written by a preceding apply is visible
     * before the disk write finishes.
     */
    public Integer getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public Float getFloat(String key, float defalutValue) {
        return sharedPreferences.getFloat(key, defalutValue);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public Long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sharedPreferences.getStringSet(key, defaultValue);
    }

    public <T> T getSerializable(String key, Class<T> clazz) {
        // A missing key yields the empty string, and ConvertUtils decides what that converts to.
        String modelBase64 = getString(key, "");
        return ConvertUtils.stringToSerializable(modelBase64, clazz);
    }

}
