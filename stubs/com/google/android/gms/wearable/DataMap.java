package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services' Wearable DataMap: the keyed values of a data item. "a(key, value)"
 * is putAsset, putLong, putString or putInt by the value's type.
 */
public class DataMap {

    private final Map<String, Object> values = new HashMap<>();

    public void a(String key, Asset value) {
        values.put(key, value);
    }

    public void a(String key, long value) {
        values.put(key, value);
    }

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void a(String key, int value) {
        values.put(key, value);
    }
}
