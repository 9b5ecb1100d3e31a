/*
 * Holds the udid in memory behind a read-write lock, filled once from external storage. init loads
 * synchronously. After the first load, later init calls return at once, and setUdid changes only
 * the in-memory copy.
 */
package com.base.commonlib.udid;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IdExternalStorageCache {
    private static ReadWriteLock sLock = new ReentrantReadWriteLock();
    private static final AtomicBoolean sStorageLoaded = new AtomicBoolean(false);

    /**
     * shared content obj, nullable
     */
    private static com.base.commonlib.udid.IdEnv sContent = new IdEnv();

    public static void init(final Context context) {
        load(context);
    }

    public static String getUdid() {
        sLock.readLock().lock();
        try {
            // Returns an empty string when loading found nothing, since loadSync then sets
            // sContent to null.
            return sContent == null ? "" : sContent.udid;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setUdid(String udid) {
        sLock.writeLock().lock();
        try {
            // Recreates the holder when loading left it null.
            if (sContent == null) sContent = new IdEnv();
            sContent.udid = udid;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    private static void load(final Context context) {
        if (sStorageLoaded.get()) {
            return;
        }
        loadSync(context);
    }

    private static void loadSync(final Context context) {
        if (sStorageLoaded.get()) return;
        com.base.commonlib.udid.IdEnv content = IdExternalStorage.load(context); // null if not file
        sLock.writeLock().lock();
        try {
            // Reading happens outside the lock; only the result swap and the loaded flag are
            // guarded.
            if (content != null) {
                sContent = content;
            }else sContent=null;
            sStorageLoaded.set(true);
        } finally {
            sLock.writeLock().unlock();
        }
    }

}
