package com.base.commonlib.udid;

import org.json.JSONObject;

/**
 * Writes the udid file as plain JSON, the form IdReader parses.
 */
public class IdEncoder {

    public static byte[] getDataBytes(IdEnv env) throws Exception {
        JSONObject root = new JSONObject();
        root.put("udid", env.udid == null ? "" : env.udid);
        return root.toString().getBytes("UTF-8");
    }
}
