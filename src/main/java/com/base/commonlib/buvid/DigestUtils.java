package com.base.commonlib.buvid;

import java.security.MessageDigest;

public class DigestUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" if it cannot be made.
     */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
