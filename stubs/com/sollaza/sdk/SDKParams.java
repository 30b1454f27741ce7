/*
 * Stand-in for the core SDK's settings: the game's key/value pairs, as strings.
 */
package com.sollaza.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private final Map<String, String> values = new HashMap<>();

    public SDKParams(Map<String, String> values) {
        this.values.putAll(values);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(values.get(key).trim());
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key).trim());
    }

    /** Stores the native ad id that the ad server hands out, under ASC_NATIVE_ID. */
    public void setNativeId(String nativeId) {
        values.put("ASC_NATIVE_ID", nativeId);
    }
}
