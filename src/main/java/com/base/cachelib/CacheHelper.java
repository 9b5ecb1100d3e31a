/*
 * Facade that sends each cache call to one of three singleton stores (disk, memory and shared
 * preferences). Every value is wrapped in a CacheData before storing and unwrapped on reads. Only
 * disk entries get a timestamp, expiry and time unit; memory and shared-preference entries carry
 * just the value. getInstance builds the single helper lazily, and the three wrappers fetched then
 * are kept for its lifetime.
 */
package com.base.cachelib;

import com.base.cachelib.bean.CacheData;
import com.base.cachelib.core.wrapper.DiskCacheWrapper;
import com.base.cachelib.core.wrapper.MemoryCacheWrapper;
import com.base.cachelib.core.wrapper.SharedPreferencesWrapper;
import com.base.cachelib.interfaces.ICache;

import java.util.concurrent.TimeUnit;

public class CacheHelper implements ICache {

    private SharedPreferencesWrapper sharedPrefWrapper;
    private MemoryCacheWrapper memoryCacheWrapper;
    private DiskCacheWrapper diskCacheWrapper;

    private static CacheHelper INSTANCE;

    private CacheHelper() {
        sharedPrefWrapper = SharedPreferencesWrapper.getInstance();
        memoryCacheWrapper = MemoryCacheWrapper.getInstance();
        diskCacheWrapper = DiskCacheWrapper.getInstance();
    }

    public static CacheHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CacheHelper();
        }
        return INSTANCE;
    }


    @Override
    public void clearAllDiskCache() {
        diskCacheWrapper.clear();
    }

    @Override
    public void clearAllMemoryCache() {
        memoryCacheWrapper.clear();
    }

    @Override
    public void clearAllSharedPrefCache() {
        sharedPrefWrapper.clear();
    }

    @Override
    public void clearAllCache() {
        memoryCacheWrapper.clear();
        sharedPrefWrapper.clear();
        diskCacheWrapper.clear();
    }


    @Override
    public boolean removeDiskCache(String key) {
        return diskCacheWrapper.remove(key);
    }

    @Override
    public boolean removeMemoryCache(String key) {
        return memoryCacheWrapper.remove(key);
    }

    @Override
    public boolean removeSharedPrefCache(String key) {
        return sharedPrefWrapper.remove(key);
    }

    @Override
    public <T> boolean putDiskCache(String key, T data, long expireTime,
                                    TimeUnit timeUnit) {
        // The timestamp is taken now, so expiry counts from this call. For example, expireTime 2
        // with HOURS makes CacheData.isExpired report true from 7,200,000 ms later. A null
        // timeUnit is recorded as never expiring.
        CacheData<T> cacheData = new CacheData<T>(System.currentTimeMillis(),
                expireTime, timeUnit, data);
        return diskCacheWrapper.put(key, cacheData);
    }

    @Override
    public <T> boolean putMemoryCache(String key, T data) {
        // No unit is set, so timeUnit stays 0, which matches none of CacheData's flags.
        // getTimeUnit therefore returns null, and isExpired returns false for this entry.
        CacheData<T> cacheData = new CacheData<T>();
        cacheData.setData(data);
        return memoryCacheWrapper.put(key, cacheData);
    }

    @Override
    public <T> boolean putSharedPrefCache(String key, T data) {
        CacheData<T> cacheData = new CacheData<T>();
        cacheData.setData(data);
        sharedPrefWrapper.put(key, cacheData);
        // Returns true whatever happens, since the wrapper's put yields nothing to check here.
        return true;
    }

    @Override
    public <T> T getDiskCache(String key, Class<T> clazz) {
        CacheData<T> data = diskCacheWrapper.get(key, null, clazz);
        // A missing entry and an entry holding null both give the caller null.
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return null;
    }

    @Override
    public <T> T getMemoryCache(String key, Class<T> clazz) {
        CacheData<T> data = memoryCacheWrapper.get(key, null, clazz);
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return null;
    }

    @Override
    public <T> T getSharedPrefCache(String key, Object defValue, Class<T> clazz) {
        // Unlike the other getters, the wrapper's result is used without a null check. defValue is
        // handed to the wrapper, which decides what a missing key yields.
        CacheData<T> cacheData = sharedPrefWrapper.get(key, defValue, clazz);
        return cacheData.getData();
    }
}
