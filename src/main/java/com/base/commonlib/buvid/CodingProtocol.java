package com.base.commonlib.buvid;

import org.json.JSONObject;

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

    public static byte[] getDataBytes(PersistEnv env) throws Exception {
        JSONObject root = new JSONObject();
        root.put("buvid", env.buvid == null ? "" : env.buvid);
        root.put("buvid2", env.buvid2 == null ? "" : env.buvid2);
        byte[] data = root.toString().getBytes("UTF-8");
        byte[] out = Arrays.copyOf(getChecksum(data), 8 + data.length);
        System.arraycopy(data, 0, out, 8, data.length);
        return out;
    }
}
