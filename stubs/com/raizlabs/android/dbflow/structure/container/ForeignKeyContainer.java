package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's ForeignKeyContainer: the key columns that identify one row.
 */
public class ForeignKeyContainer<T> extends ModelContainer<T, Map<String, Object>> {
    public ForeignKeyContainer(Class<T> table) {
        super(new HashMap<>());
    }

    /** Puts a value under its property's unquoted column name. */
    public void put(IProperty property, Object value) {
        put(property.getCursorKey().replace("`", ""), value);
    }
}
