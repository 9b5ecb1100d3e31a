/*
 * Recovers a PersistEnv from a stored byte block made of an 8-byte checksum followed by JSON text
 * that holds the buvid and buvid2 fields. The checksum is recomputed with CodingProtocol and must
 * match before parsing. A mismatch, input that is too short, or bad JSON gives null.
 */
package com.base.commonlib.buvid;

import java.util.Arrays;

import org.json.JSONObject;

public class Decoder {
    public static PersistEnv decode(byte[] source, int codeRev) {
        // Eight bytes or fewer cannot hold both the checksum and any data.
        if (source == null || source.length <= 8) {
            return null;
        }
        // 前 8 字节为校验和，其余为数据
        byte[] checksum = Arrays.copyOfRange(source, 0, 8);
        byte[] dataBytes = Arrays.copyOfRange(source, 8, source.length);
        if (verify(dataBytes, checksum)) {
            return parseDataBytes(dataBytes, codeRev);
        } else {
            return null;
        }
    }

    private static boolean verify(byte[] dataBytes, byte[] checksum) {
        byte[] newOne = CodingProtocol.getChecksum(dataBytes);
        return Arrays.equals(newOne, checksum);
    }

    private static PersistEnv parseDataBytes(byte[] dataBytes, int codeRev) {
        String origin = new String(dataBytes);
        return doDecode(origin, codeRev);
    }

    public static PersistEnv doDecode(String s, int codeRev) {
        PersistEnv env;
        try {
            env = new PersistEnv();
            JSONObject root = new JSONObject(s);
            // optString yields an empty string when a key is absent, so valid JSON without ids
            // still produces a PersistEnv.
            env.buvid = root.optString("buvid");
            env.buvid2 = root.optString("buvid2");
        } catch (Throwable ignore) {
            env = null;
        }
        return env;
    }
}
