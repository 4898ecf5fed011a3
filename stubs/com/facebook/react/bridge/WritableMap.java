// Stand-in for React Native's WritableMap: a map that the bridge hands to JS, readable back by the host.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WritableMap {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
