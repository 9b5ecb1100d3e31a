/*
 * Two-way string transform: decrypt reverses what encrypt produces.
 */
package com.base.cachelib.encrypt;

public interface Encrypt {
    String encrypt(String plainText);

    String decrypt(String cipherText);
}
