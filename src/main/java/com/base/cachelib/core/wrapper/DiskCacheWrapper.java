/*
 * Adapts a DiskCacheProvider to the CacheWrapper interface and picks the provider call from the
 * value's class: byte arrays, Bitmaps, or other Serializable types. The provider is built from the
 * CacheInstaller disk path, revision and size limit. Every public method first reopens the
 * provider if it has been closed. Reads return an empty CacheData instead of a miss, and writes
 * report failure as false instead of throwing.
 */
package com.base.cachelib.core.wrapper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.cachelib.CacheInstaller;
import com.base.cachelib.bean.CacheData;
import com.base.cachelib.core.CacheWrapper;
import com.base.cachelib.core.provider.DiskCacheProvider;

import java.io.File;
import java.io.Serializable;

public class DiskCacheWrapper implements CacheWrapper {
    private DiskCacheProvider provider;

    private DiskCacheWrapper() {
        open();
    }

    /**
     * Builds a fresh provider from the current CacheInstaller settings, so CacheInstaller must be
     * configured before the first instance is made or the provider is reopened.
     */
    private void open() {
        CacheInstaller installer = CacheInstaller.getInstance();
        provider = new DiskCacheProvider(new File(installer.getDiskCachePath())
                , installer.getDiskCacheRev(), installer.getMaxDiskCacheSize());
    }

    /**
     * This is not a singleton: each call makes a new wrapper that opens its own provider.
     */
    public static DiskCacheWrapper getInstance() {
        return new DiskCacheWrapper();
    }


    @Override
    public <T> CacheData<T> get(String key, Object defValue, Class<T> clazz) {
        if (provider.isClosed()) {
            open();
        }
        CacheData<T> data = null;
        try {
            if (clazz == byte[].class) {
                data = (CacheData<T>) provider.getBytes(key);
            } else if (clazz == Bitmap.class) {
                data = (CacheData<T>) provider.getBitmap(key);
            } else if (Serializable.class.isAssignableFrom(clazz)) {
                data = (CacheData<T>) provider.getObject(key);
            }
            // Missing entries, expired entries and unsupported classes all become an empty
            // CacheData. An exception from the provider skips this step, so in that case the
            // method can return null.
            if (data == null || data.isExpired()) {
                data = new CacheData<>();
            }
        } catch (Exception e) {
        }

        return data;
    }

    @Override
    public <T> boolean put(String key, CacheData<T> data) {
        if (data == null || data.getData() == null || TextUtils.isEmpty(key)) {
            return false;
        }
        if (provider.isClosed()) {
            open();
        }
        try {
            // Dispatch uses the payload's runtime class, not the declared type. Any other class,
            // or an exception from the provider, yields false.
            Class clazz = data.getData().getClass();
            if (clazz == byte[].class) {
                    return provider.putBytes(key, (CacheData<byte[]>) data);
            } else if (clazz == Bitmap.class) {
                    return provider.putBitmap(key, (CacheData) data);
            } else if (Serializable.class.isAssignableFrom(clazz)) {
                    return provider.putObject(key, (CacheData<Serializable>) data);
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void clear() {
        if (provider.isClosed()) {
            open();
        }
        provider.clear();
    }

    @Override
    public boolean remove(String key) {
        if (provider.isClosed()) {
            open();
        }
        return provider.remove(key);
    }
}
