package com.gs.android.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private static PublicKey publicKey(String key) throws Exception {
        byte[] encoded = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * True when sign (Base64) is a SHA1withRSA signature of content's UTF-8 bytes under the
     * Base64 X.509 public key; false for a bad signature or unusable input.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(publicKey(publicKey));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            LogUtils.d("Rsa", "doCheck failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Encrypts hash + password with the server's public key (RSA/ECB/PKCS1Padding), Base64 result;
     * null if the key is unusable.
     */
    public static String encryptPwd(String hash, String pwd, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey(publicKey));
            String text = (hash == null ? "" : hash) + pwd;
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.d("Rsa", "encryptPwd failed: " + e.getMessage());
            return null;
        }
    }
}
