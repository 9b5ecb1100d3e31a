package com.gs.android.base.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Gson helpers. Numbers read into maps or untyped lists come back as Double.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Null for empty or unparsable text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.d("JsonUtils", "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            LogUtils.d("JsonUtils", "jsonToList failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * The members of a JSON object; null for null, JsonNull or anything but an object.
     */
    public static Map<String, Object> jsonToMaps(JsonElement element) {
        if (element == null || !element.isJsonObject()) return null;
        return GSON.fromJson(element, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
