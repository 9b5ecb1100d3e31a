/*
 * Holds the settings the cache stores read: disk path, size and version, memory size, and
 * shared-preference file name and mode. Each setting has a fallback used when it is unset. The
 * config methods return this so they can be chained. init must run before any store is built,
 * because it supplies the application context and the default disk path.
 */
package com.base.cachelib;

import android.content.Context;
import android.text.TextUtils;

public class CacheInstaller {

    private static final int DEFAULT_DISK_VERSION = 1;

    /**
     * Set by init from the app's cache directory and null until then. getDiskCachePath therefore
     * returns null if no path was configured and init has not run.
     */
    private static String DEFAULT_DISK_CACHE_PATH;

    /**
     * 50 * 1024 * 1024 = 52,428,800.
     */
    private static final long DEFAULT_MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    private static final String DEFAULT_SHARED_PREF_NAME = "wtf_shared_pref";

    /**
     * One eighth of the VM's heap ceiling, fixed when the class loads. For example, a maxMemory of
     * 268,435,456 gives 33,554,432.
     */
    private final static int DEFAULT_MEMORY_CACHE_SIZE = (int) (Runtime
            .getRuntime().maxMemory() / 8);

    private static final int DEFAULT_SHARED_PREF_MODE = Context.MODE_PRIVATE;

    private int mMemoryCacheSize;

    private String mDiskCachePath;

    private String mSharedPrefCacheName;

    private long mMaxDiskCacheSize;

    private int mDiskCacheRev;

    private int mSharedPrefCacheMode;

    private Context mContext;

    private static CacheInstaller INSTANCE;

    private CacheInstaller() {

    }

    public static CacheInstaller getInstance() {
        if (INSTANCE == null) {
            // The outer check avoids locking once the instance exists. The inner check stops two
            // threads that both saw null from each creating one.
            synchronized (CacheInstaller.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheInstaller();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 配置磁盘缓存
     *
     * @param path        磁盘缓存路径
     * @param maxCacheSize 最大缓存空间
     * @param version     磁盘缓存版本
     * @return this
     */
    public CacheInstaller configDiskCache(String path, long maxCacheSize,
                                          int version) {
        mDiskCachePath = path;
        mMaxDiskCacheSize = maxCacheSize;
        mDiskCacheRev = version;
        return this;
    }

    public CacheInstaller configMemoryCache(int memoryCacheSize) {
        mMemoryCacheSize = memoryCacheSize;
        return this;
    }

    public CacheInstaller configSharedPrefCache(String sharedPrefCacheName,
                                                int mode) {
        mSharedPrefCacheName = sharedPrefCacheName;
        mSharedPrefCacheMode = mode;
        return this;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's, so holding it in this
        // long-lived singleton does not pin an Activity.
        mContext = context.getApplicationContext();
        DEFAULT_DISK_CACHE_PATH = mContext.getCacheDir().getPath();
    }

    public Context getGlobeContext() {
        return mContext;
    }

    public long getMaxDiskCacheSize() {
        // Zero or negative means unset and the default applies; getDiskCacheRev and
        // getMemoryCacheSize follow the same rule.
        return (mMaxDiskCacheSize <= 0) ? DEFAULT_MAX_DISK_CACHE_SIZE
                : mMaxDiskCacheSize;
    }

    public int getDiskCacheRev() {
        return (mDiskCacheRev <= 0) ? DEFAULT_DISK_VERSION : mDiskCacheRev;
    }

    public String getDiskCachePath() {
        // A null or empty string falls back to the default path.
        return TextUtils.isEmpty(mDiskCachePath) ? DEFAULT_DISK_CACHE_PATH
                : mDiskCachePath;
    }

    public String getSharedPrefCacheName() {
        return TextUtils.isEmpty(mSharedPrefCacheName) ? DEFAULT_SHARED_PREF_NAME
                : mSharedPrefCacheName;
    }

    public int getSharedPrefCacheMode() {
        // Only exactly 0 counts as unset. MODE_PRIVATE is itself 0, so passing it and leaving the
        // mode unconfigured both give MODE_PRIVATE.
        return (mSharedPrefCacheMode == 0) ? DEFAULT_SHARED_PREF_MODE
                : mSharedPrefCacheMode;
    }

    public int getMemoryCacheSize() {
        return mMemoryCacheSize <= 0 ? DEFAULT_MEMORY_CACHE_SIZE
                : mMemoryCacheSize;
    }
}
