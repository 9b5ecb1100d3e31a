/*
 * Chainable builder around one JSONObject: each put returns the same object, and toString gives
 * the JSON text.
 */
package com.dh.framework.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON parameter object: SelneNexParam.Builder().put(k, v)....toString().
 */
public class SelneNexParam {
    private final JSONObject json = new JSONObject();

    public static SelneNexParam Builder() {
        return new SelneNexParam();
    }

    public SelneNexParam put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // The checked exception is made unchecked so that chained calls need no try/catch.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
