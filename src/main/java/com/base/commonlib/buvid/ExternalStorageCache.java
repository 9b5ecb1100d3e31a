/*
 * Holds the PersistEnv read from external storage in static state guarded by a read-write lock.
 * init loads it once, and after that the getters read it and the setters change the in-memory
 * copy. The loaded flag is set under the write lock after the read, so later init calls return
 * without loading again.
 */
package com.base.commonlib.buvid;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Buvid 外置存储
 */

public class ExternalStorageCache {
    private static ReadWriteLock sLock = new ReentrantReadWriteLock();
    private static final AtomicBoolean sStorageLoaded = new AtomicBoolean(false);
    /**
     * Starts as an empty PersistEnv and is replaced by the loaded one, or by null when nothing
     * could be loaded. In the null case the getters return an empty string.
     */
    private static PersistEnv sContent = new PersistEnv();
    private static boolean sHasPersistEnv = false;

    /**
     * 需要在使用之前初始化
     */
    public static void init() {
        ExternalStorageCache.load();
    }

    public static String getBuvid() {
        sLock.readLock().lock();
        try {
            return sContent == null ? "" : sContent.buvid;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setBuvid(String buvid) {
        sLock.writeLock().lock();
        try {
            sContent.buvid = buvid;
        } finally {
            sLock.writeLock().unlock();
        }
    }


    public static String getBuvid2() {
        sLock.readLock().lock();
        try {
            return sContent == null ? "" : sContent.buvid2;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setBuvid2(String buvid) {
        sLock.writeLock().lock();
        try {
            sContent.buvid2 = buvid;
        } finally {
            sLock.writeLock().unlock();
        }
    }


    private static void load() {
        if (sStorageLoaded.get()) return;
        loadSync();
    }

    private static void loadSync() {
        if (sStorageLoaded.get()) {
            return;
        }
        // Storage is read before the write lock is taken, so the lock is held only while the
        // fields are swapped.
        PersistEnv in = ExternalStorage.load();
        sLock.writeLock().lock();
        try {
            if (in != null) {
                sContent = in;
                sHasPersistEnv = true;
            } else {
                sContent = null;
                sHasPersistEnv = false;
            }
            sStorageLoaded.set(true);
        } finally {
            sLock.writeLock().unlock();
        }
    }

    /**
     * True only after a load that found stored data.
     */
    public static boolean hasPersistEnv() {
        sLock.readLock().lock();
        try {
            return sHasPersistEnv;
        } finally {
            sLock.readLock().unlock();
        }
    }
    
}
