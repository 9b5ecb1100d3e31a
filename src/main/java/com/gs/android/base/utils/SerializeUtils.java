/*
 * Turns a Serializable object into Base64 text (NO_WRAP) of its Java serialization stream, and
 * turns that text back into an object. Neither method throws: null input, a non-Serializable
 * object, bad Base64 or an unreadable stream all end in null.
 */
package com.gs.android.base.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization to and from Base64 text; null stays null.
 */
public class SerializeUtils {
    public static String serialize(Object object) {
        if (object == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // close flushes the stream's internal buffer; without it, toByteArray could miss the
            // last bytes written.
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The object, or null for empty or unreadable text.
     */
    public static Object deSerialization(String str) {
        if (TextUtils.isEmpty(str)) return null;
        // Text that is not Base64, or does not decode to a serialization stream, makes this throw,
        // and the catch returns null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.d("SerializeUtils", "deSerialization failed: " + e.getMessage());
            return null;
        }
    }
}
