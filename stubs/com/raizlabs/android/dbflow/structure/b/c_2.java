package com.raizlabs.android.dbflow.structure.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's ModelContainer (short name): a model's column values by column name.
 */
public class c_2<T, D> {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Class> columnTypes;

    public c_2(Map<String, Class> columnTypes) {
        this.columnTypes = columnTypes;
    }

    /** getStringValue. */
    public String a(String key) {
        return (String) values.get(key);
    }

    /** getIntValue. */
    public int b(String key) {
        Number value = (Number) values.get(key);
        return value == null ? 0 : value.intValue();
    }

    /** getLngValue. */
    public long c(String key) {
        Number value = (Number) values.get(key);
        return value == null ? 0L : value.longValue();
    }

    /** getDbleValue. */
    public double d(String key) {
        Number value = (Number) values.get(key);
        return value == null ? 0d : value.doubleValue();
    }

    /** put. */
    public void a(String key, Object value) {
        values.put(key, value);
    }

    /** putDefault: zero for a primitive column, null otherwise. */
    public void e(String key) {
        Class type = columnTypes.get(key);
        values.put(key, type != null && type.isPrimitive() ? 0 : null);
    }
}
