package com.gs.android.base.net.model;

import com.google.gson.JsonElement;

/**
 * The server's envelope: {code, message, data}. Only code 0 is success.
 */
public class BaseJsonResponse {

    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
