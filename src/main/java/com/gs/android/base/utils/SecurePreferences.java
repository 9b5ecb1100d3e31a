/*
 * Wraps one private SharedPreferences file. put encrypts each value and getString decrypts it,
 * both with the AES key that the constructor derives from secretKey. A stored value is Base64 of a
 * 16-byte IV followed by the ciphertext. When encryptKeys is set, put, getString and removeValue
 * all pass the key through toKey, so the same name always reaches the same entry.
 */
package com.gs.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values are AES/CBC encrypted with a key derived from secretKey (random IV
 * stored in front). With encryptKeys, keys are stored as their HMAC-SHA256 under the same key.
 */
public class SecurePreferences {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private final SharedPreferences preferences;
    private final boolean encryptKeys;
    private final SecretKeySpec keySpec;

    public SecurePreferences(Context context, String preferenceName, String secretKey, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            // SHA-256 yields 32 bytes for a secretKey of any length, so the cipher runs as
            // AES-256. A null secretKey throws inside the try and surfaces as
            // IllegalStateException.
            byte[] key = MessageDigest.getInstance("SHA-256").digest(secretKey.getBytes(StandardCharsets.UTF_8));
            this.keySpec = new SecretKeySpec(key, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String toKey(String key) {
        // The HMAC is deterministic, so the same key string always maps to the same stored name;
        // the plain names cannot be read back from the file.
        if (!encryptKeys) return key;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(keySpec);
            return Base64.encodeToString(mac.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String encrypt(String value) throws Exception {
        byte[] iv = new byte[16];
        // A fresh random IV for each write means two equal values are stored as different text.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // Output layout is the IV in bytes 0 to 15, then the ciphertext. A 5-byte value pads to
        // one 16-byte block, giving 32 bytes and 44 Base64 characters.
        byte[] out = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private String decrypt(String stored) throws Exception {
        byte[] in = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Takes the IV from the first 16 bytes and decrypts only the bytes after them. Any
        // exception here is turned into a null result by getString.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            removeValue(key);
            return;
        }
        try {
            // commit writes synchronously. If encryption throws, the trace is printed and the
            // previous value stays stored.
            preferences.edit().putString(toKey(key), encrypt(value)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored value, or null when it is absent or was written with another secret key.
     */
    public String getString(String key) {
        String stored = preferences.getString(toKey(key), null);
        if (stored == null) return null;
        try {
            return decrypt(stored);
        } catch (Exception e) {
            // The log line contains the caller's plain key, not the stored HMAC name.
            LogUtils.d("SecurePreferences", "decrypt failed for " + key);
            return null;
        }
    }

    public void removeValue(String key) {
        preferences.edit().remove(toKey(key)).commit();
    }

    /**
     * Removes every entry in this preferences file, whoever wrote it.
     */
    public void clear() {
        preferences.edit().clear().commit();
    }
}
