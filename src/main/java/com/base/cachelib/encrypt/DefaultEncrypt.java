/*
 * Pass-through Encrypt implementation: encrypt and decrypt both return their input unchanged.
 */
package com.base.cachelib.encrypt;

public class DefaultEncrypt implements Encrypt {
    @Override
    public String encrypt(String plainText) {
        return plainText;
    }

    @Override
    public String decrypt(String cipherText) {
        return cipherText;
    }
}
