/*
 * Turns stored bytes into an IdEnv holding only the udid field of a JSON object. decode first
 * splits off an 8-byte checksum and checks it against CodingProtocol's checksum of the rest, then
 * parses. parseDataBytes and doDecode parse directly, with no checksum step.
 */
package com.base.commonlib.udid;

import com.base.commonlib.buvid.CodingProtocol;

import java.util.Arrays;

import org.json.JSONObject;

public class IdDecoder {

    private static IdEnv decode(byte[] bs) {
        // At least 9 bytes are needed; for example, 20 bytes give an 8-byte checksum and 12 data
        // bytes.
        if (bs == null || bs.length <= 8) {
            return null;
        }

        byte[] checksum = Arrays.copyOfRange(bs, 0, 8);
        byte[] datas = Arrays.copyOfRange(bs, 8, bs.length);

        if (verify(datas, checksum)) {
            return parseDataBytes(datas);
        }

        return null;
    }

    private static boolean verify(byte[] datas, byte[] checksums) {
        byte[] newOne = CodingProtocol.getChecksum(datas);
        return Arrays.equals(newOne, checksums);
    }

    public static IdEnv parseDataBytes(byte[] bs) {
        // The bytes are read as text in the platform default charset.
        String data = new String(bs);
        return doDecode(data);
    }

    public static IdEnv doDecode(String jsonSet) {
        IdEnv persistEnv = null;
        try {
            persistEnv = new IdEnv();
            JSONObject jsonObject = new JSONObject(jsonSet);
            // A missing udid key gives an empty string, while malformed JSON makes the whole
            // result null.
            String udid = jsonObject.optString("udid");
            persistEnv.udid = udid;
        } catch (Throwable t) {
            persistEnv = null;
        }
        return persistEnv;
    }
}
