/*
 * Chainable holder for a string map, which toJson turns into a record stamped with the current
 * time.
 */
package com.dh.log.base.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds a log record: DHLogJson.Json().data(map).toJson() gives {"time":millis,"data":{...}}.
 */
public class DHLogJson {
    private Map<String, String> data;

    public static DHLogJson Json() {
        return new DHLogJson();
    }

    public DHLogJson data(Map<String, String> data) {
        this.data = data;
        return this;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // The time is taken when toJson runs, not when data was set, so each call gets a new
            // stamp.
            json.put("time", System.currentTimeMillis());
            json.put("data", data == null ? new JSONObject() : new JSONObject(data));
        } catch (Exception e) {
            // If building the record fails, it collapses to "{}".
            return "{}";
        }
        return json.toString();
    }
}
