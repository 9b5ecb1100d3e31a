/*
 * Persists typed cache entries as files named by the MD5 hex of their key. The public getters and
 * putters choose a type tag and, for bitmaps and objects, convert to or from bytes. They then
 * share the synchronized write and read. write lays down a fixed 25-byte header before the payload
 * and then calls trim. read checks that header, decodes the payload and refreshes the file's
 * modification time, which is the recency order trim evicts by.
 */
package com.base.cachelib.core.provider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.cachelib.bean.CacheData;
import com.base.commonlib.buvid.DigestUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Size-bounded disk store, one file per key under dir/base_disk_cache. A file holds the app
 * version, the CacheData metadata (timestamp, expire time, unit tag), a type byte and the payload
 * (raw bytes, PNG-compressed bitmap or Java-serialized object). Entries of another app version
 * read as missing. Past maxSize the least recently used files are dropped.
 */
public class DiskCacheProvider {
    /**
     * Type tags are stored as the header's last byte. read returns null when the stored tag
     * differs from the one requested.
     */
    private static final int BYTES = 0;
    private static final int BITMAP = 1;
    private static final int OBJECT = 2;

    private final File directory;
    private final int appVersion;
    private final long maxSize;

    public DiskCacheProvider(File dir, int appVersion, long maxSize) {
        this.directory = new File(dir, "base_disk_cache");
        this.appVersion = appVersion;
        this.maxSize = maxSize;
        directory.mkdirs();
    }

    /**
     * Closed once the directory is gone (e.g. the system cleared the cache); the owner reopens.
     */
    public boolean isClosed() {
        return !directory.isDirectory();
    }

    public CacheData<byte[]> getBytes(String key) {
        return read(key, BYTES);
    }

    public CacheData<Bitmap> getBitmap(String key) {
        return read(key, BITMAP);
    }

    public CacheData<?> getObject(String key) {
        return read(key, OBJECT);
    }

    public boolean putBytes(String key, CacheData<byte[]> data) {
        return write(key, data, BYTES, data.getData());
    }

    public boolean putBitmap(String key, CacheData data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ((Bitmap) data.getData()).compress(Bitmap.CompressFormat.PNG, 100, bos);
        return write(key, data, BITMAP, bos.toByteArray());
    }

    public boolean putObject(String key, CacheData<Serializable> data) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(data.getData());
            oos.close();
            return write(key, data, OBJECT, bos.toByteArray());
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    private File fileOf(String key) {
        return new File(directory, DigestUtils.md5(key));
    }

    private synchronized boolean write(String key, CacheData<?> meta, int type, byte[] payload) {
        // Only the payload size is checked. A payload that alone exceeds maxSize is refused before
        // any file is opened.
        if (payload.length > maxSize) {
            return false;
        }
        File file = fileOf(key);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(appVersion);
            out.writeLong(meta.getTimeStamp());
            out.writeLong(meta.getExpireTime());
            out.writeInt(meta.getLocalTimeUnit());
            out.writeByte(type);
            out.write(payload);
        } catch (Exception e) {
            // A failed write removes the partial file so no truncated entry is left behind.
            file.delete();
            return false;
        }
        // Eviction runs after the new file exists, so it counts toward the total. Because it has
        // the newest timestamp, it is the last candidate for removal.
        trim();
        return true;
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> CacheData<T> read(String key, int type) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        // The whole file is read into memory, and the header is then parsed from this copy.
        byte[] all = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(all);
            DataInputStream head = new DataInputStream(new ByteArrayInputStream(all));
            // An entry written under a different appVersion is deleted on sight, not just skipped.
            if (head.readInt() != appVersion) {
                file.delete();
                return null;
            }
            CacheData<T> data = new CacheData<>();
            data.setTimeStamp(head.readLong());
            data.setExpireTime(head.readLong());
            data.setLocalTimeUnit(head.readInt());
            // A tag mismatch returns null but keeps the file, so a read with the right type still
            // finds it.
            if (head.readByte() != type) {
                return null;
            }
            // 25 = 4 (version int) + 8 (timestamp) + 8 (expire time) + 4 (unit int) + 1 (type
            // byte). Everything after that is payload.
            byte[] payload = Arrays.copyOfRange(all, 25, all.length);
            Object value;
            if (type == BYTES) {
                value = payload;
            } else if (type == BITMAP) {
                value = BitmapFactory.decodeByteArray(payload, 0, payload.length);
            } else {
                value = new ObjectInputStream(new ByteArrayInputStream(payload)).readObject();
            }
            data.setData((T) value);
            // Touching the file marks it as recently used, so trim evicts it later than untouched
            // entries.
            file.setLastModified(System.currentTimeMillis());
            return data;
        } catch (Exception e) {
            // A file shorter than the 25-byte header ends in an EOFException and reads as missing,
            // but it is not deleted.
            return null;
        }
    }

    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxSize) {
            return;
        }
        // Oldest modification time comes first. For example, files touched at 100, 300 and 200 are
        // deleted in the order 100, 200, 300 until the total fits.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }
}
