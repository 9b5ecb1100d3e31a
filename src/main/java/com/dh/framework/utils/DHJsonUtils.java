/*
 * One shared Gson instance turns JSON strings into objects of a given class.
 */
package com.dh.framework.utils;

import com.google.gson.Gson;

public final class DHJsonUtils {
    private static final Gson GSON = new Gson();

    private DHJsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
