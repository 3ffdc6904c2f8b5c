package com.raizlabs.android.dbflow.structure.container;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's ModelContainer: a model's column values by column name.
 */
public class ModelContainer<T, D> {
    /**
     * Every value sits in this map, whatever D is. DBFlow's container keeps them in its data
     * object of type D.
     */
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Class> columnTypes;

    public ModelContainer(Map<String, Class> columnTypes) {
        this.columnTypes = columnTypes;
    }

    public String getStringValue(String key) {
        return (String) values.get(key);
    }

    public int getIntValue(String key) {
        Number value = (Number) values.get(key);
        return value == null ? 0 : value.intValue();
    }

    public long getLngValue(String key) {
        Number value = (Number) values.get(key);
        return value == null ? 0L : value.longValue();
    }

    public double getDbleValue(String key) {
        Number value = (Number) values.get(key);
        return value == null ? 0d : value.doubleValue();
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** Puts zero for a primitive column, null otherwise. */
    public void putDefault(String key) {
        Class type = columnTypes.get(key);
        values.put(key, type != null && type.isPrimitive() ? 0 : null);
    }
}
