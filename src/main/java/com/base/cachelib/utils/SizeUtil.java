/*
 * Estimates how many bytes a cached value takes. A CacheData is first unwrapped to its payload,
 * then Bitmap, byte array, CharSequence and Serializable are tried in that order. Anything else,
 * or a value whose serialization throws, counts as 1.
 */
package com.base.cachelib.utils;

import android.graphics.Bitmap;

import com.base.cachelib.bean.CacheData;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Approximate byte sizes of cached values (at least 1).
 */
public class SizeUtil {

    public static long getBitmapSize(Bitmap bitmap) {
        return Math.max(1, bitmap.getAllocationByteCount());
    }

    /**
     * A CacheData counts as the size of its payload.
     */
    public static long getValueSize(Object value) {
        if (value instanceof CacheData) {
            value = ((CacheData<?>) value).getData();
        }
        if (value instanceof Bitmap) {
            return getBitmapSize((Bitmap) value);
        }
        if (value instanceof byte[]) {
            return Math.max(1, ((byte[]) value).length);
        }
        if (value instanceof CharSequence) {
            // Two bytes per char, so "abc" gives 6. An empty sequence still gives 1.
            return Math.max(1, ((CharSequence) value).length() * 2L);
        }
        if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                // The size is the length of the full Java serialization stream, stream header
                // included, not the in-memory footprint.
                oos.writeObject(value);
                oos.close();
                return Math.max(1, bos.size());
            } catch (Exception ignored) {
            }
        }
        return 1;
    }
}
