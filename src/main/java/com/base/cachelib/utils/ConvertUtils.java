/*
 * Converts Serializable objects to Base64 text and back, using Java object serialization in both
 * directions. Failures are swallowed: serializing returns an empty string and deserializing
 * returns null.
 */
package com.base.cachelib.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ConvertUtils {
    public static String serializableToString(Serializable obj) {
        byte[] data = null;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            data = bos.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (oos != null) {
                    bos.close();
                }
            } catch (Exception e) {
            }
        }
        // Base64.DEFAULT wraps lines and ends the text with a newline, and the decoder below reads
        // with the same flag. Any serialization error leaves data null, which gives an empty
        // string.
        if (data != null) {
            return new String(Base64.encode(data, Base64.DEFAULT));
        }
        return "";
    }

    public static <T> T stringToSerializable(String value, Class<T> clazz) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        T obj = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            // Malformed Base64 raises IllegalArgumentException from Base64.decode. That exception
            // is not caught here and reaches the caller.
            byte[] data = stringToByteArray(value);
            bis = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bis);
            // The cast to T is unchecked and clazz is never consulted, so a stored object of
            // another class fails only where the caller uses the result.
            obj = (T) ois.readObject();
        } catch (IOException ex) {
        } catch (ClassNotFoundException e) {
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
            }
        }
        return obj != null ? obj : null;
    }

    private static byte[] stringToByteArray(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return Base64.decode(value, Base64.DEFAULT);
    }
}
