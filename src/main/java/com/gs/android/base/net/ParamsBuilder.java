/*
 * Collects string request parameters in a HashMap. newParam returns the builder for chaining, and
 * a repeated key keeps its last value.
 */
package com.gs.android.base.net;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    private final Map<String, String> params = new HashMap<>();

    public static ParamsBuilder builder() {
        return new ParamsBuilder();
    }

    public ParamsBuilder newParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        // Returns the same map, not a copy, so later newParam calls still change what was built.
        return params;
    }
}
