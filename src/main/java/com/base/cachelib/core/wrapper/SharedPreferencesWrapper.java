/*
 * Stores single values in SharedPreferences through SharedPreferencesProvider, behind a lazily
 * created singleton. Reads pick the provider getter from the requested class and pass defValue
 * through as the fallback. Writes pick the setter from the payload's runtime class. Types other
 * than String, the number and Boolean wrappers and string sets go through the provider's
 * Serializable methods. Every read returns a CacheData object, which holds null data when no value
 * could be produced.
 */
package com.base.cachelib.core.wrapper;

import android.text.TextUtils;

import com.base.cachelib.bean.CacheData;
import com.base.cachelib.core.CacheWrapper;
import com.base.cachelib.core.provider.SharedPreferencesProvider;

import java.io.Serializable;
import java.util.Set;

public class SharedPreferencesWrapper implements CacheWrapper {
    private static SharedPreferencesWrapper INSTANCE;
    private SharedPreferencesProvider provider = new SharedPreferencesProvider();

    public static SharedPreferencesWrapper getInstance() {
        if (INSTANCE == null) {
            synchronized (SharedPreferencesWrapper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SharedPreferencesWrapper();
                }
            }
        }
        return INSTANCE;
    }

    private SharedPreferencesWrapper() {

    }

    @Override
    public <T> CacheData<T> get(String key, Object defValue, Class<T> clazz) {
        CacheData<T> cacheData = new CacheData<>();
        try {
            // The checks run in order, and each one matches when clazz is the listed class or any
            // supertype of it, so Object.class or Serializable.class takes the String branch. A
            // defValue of the wrong type throws ClassCastException, which is caught here and
            // leaves the data null.
            if (clazz.isAssignableFrom(String.class)) {
                cacheData.setData((T) provider.getString(key, (String) defValue));
            } else if (clazz.isAssignableFrom(Integer.class)) {
                cacheData.setData((T) provider.getInt(key, (Integer) defValue));
            } else if (clazz.isAssignableFrom(Float.class)) {
                cacheData.setData((T) provider.getFloat(key, (Float) defValue));
            } else if (clazz.isAssignableFrom(Long.class)) {
                cacheData.setData((T) provider.getLong(key, (Long) defValue));
            } else if (clazz.isAssignableFrom(Boolean.class)) {
                cacheData.setData((T) provider.getBoolean(key, (Boolean) defValue));
            } else if (clazz.isAssignableFrom(Set.class)) {
                cacheData.setData((T) provider.getStringSet(key, (Set<String>) defValue));
            } else {
                // Other types are read only when defValue is Serializable or null. Otherwise the
                // result holds null data.
                if (defValue == null || defValue instanceof Serializable) {
                    cacheData.setData(provider.getSerializable(key, clazz));
                }
            }
        } catch (Exception e) {
        }
        return cacheData;
    }

    @Override
    public <T> boolean put(String key, CacheData<T> data) {
        if (data == null || data.getData() == null || TextUtils.isEmpty(key)) {
            return false;
        }
        // String and the wrapper types are also Serializable, so these specific checks must stay
        // ahead of the Serializable fallback. A Set is stored as a string set without its element
        // type being checked.
        if (data.getData() instanceof String) {
            provider.putString(key, (String) data.getData());
        } else if (data.getData() instanceof Integer) {
            provider.putInt(key, (Integer) data.getData());
        } else if (data.getData() instanceof Boolean) {
            provider.putBoolean(key, (Boolean) data.getData());
        } else if (data.getData() instanceof Long) {
            provider.putLong(key, (Long) data.getData());
        } else if (data.getData() instanceof Set) {
            provider.putStringSet(key, (Set<String>) data.getData());
        } else if (data.getData() instanceof Float) {
            provider.putFloat(key, (Float) data.getData());
        } else if (data.getData() instanceof Serializable) {
            provider.putSerializable(key, (Serializable) data.getData());
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void clear() {
        provider.clear();
    }

    @Override
    public boolean remove(String key) {
        // Always reports true, because the provider call gives no result to check.
        provider.remove(key);
        return true;
    }
}
