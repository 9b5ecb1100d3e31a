package com.base.commonlib.buvid;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Env file format: 8-byte checksum (first 8 bytes of the data's MD5), then the JSON data.
 */
public class CodingProtocol {

    public static byte[] getChecksum(byte[] data) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("MD5").digest(data), 8);
        } catch (Exception e) {
            return new byte[8];
        }
    }
}
