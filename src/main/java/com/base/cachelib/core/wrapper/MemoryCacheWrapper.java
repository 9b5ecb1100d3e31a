/*
 * Keeps CacheData entries in one process-wide LruCache, reached through a lazily created
 * singleton. Each entry's weight comes from SizeUtil, which measures Bitmaps with their own rule.
 * The capacity is read from CacheInstaller when the instance is created. A miss returns null, and
 * put never replaces an existing key.
 */
package com.base.cachelib.core.wrapper;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.base.cachelib.CacheInstaller;
import com.base.cachelib.bean.CacheData;
import com.base.cachelib.core.CacheWrapper;
import com.base.cachelib.utils.SizeUtil;

public class MemoryCacheWrapper implements CacheWrapper {
    private static volatile MemoryCacheWrapper INSTANCE;
    /**
     * LruCache evicts once the sum of sizeOf values passes the capacity, so both must use the same
     * unit. This initializer runs on the first getInstance call, so CacheInstaller must already be
     * set up by then.
     */
    private LruCache<String, Object> memoryCache = new LruCache<String, Object>(getCacheSize()) {
        @Override
        protected int sizeOf(String key, Object value) {
            if (Bitmap.class.isAssignableFrom(value.getClass())) {
                return (int) SizeUtil.getBitmapSize((Bitmap) value);
            } else {
                return (int) SizeUtil.getValueSize(value);
            }
        }
    };

    public static MemoryCacheWrapper getInstance() {
        if (INSTANCE == null) {
            synchronized (MemoryCacheWrapper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MemoryCacheWrapper();
                }
            }
        }
        return INSTANCE;
    }
    private MemoryCacheWrapper() {

    }

    private int getCacheSize() {
        return CacheInstaller.getInstance().getMemoryCacheSize();
    }

    @Override
    public <T> CacheData<T> get(String key, Object defValue, Class<T> clazz) {
        Object result = memoryCache.get(key);
        if (result != null)
            return (CacheData<T>) result;
        return null;
    }

    @Override
    public <T> boolean put(String key, CacheData<T> data) {
        // An existing key is left untouched and false is returned, so a caller must remove the key
        // before replacing it. This get call also marks the entry as recently used.
        if (data != null && data.getData() != null && memoryCache.get(key) == null) {
            memoryCache.put(key, data);
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        memoryCache.evictAll();
    }

    @Override
    public boolean remove(String key) {
        return memoryCache.remove(key) != null;
    }
}
