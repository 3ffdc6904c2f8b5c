package com.raizlabs.android.dbflow.structure.b;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's ForeignKeyContainer (short name): the key columns that identify one row.
 */
public class b_2<T> extends c_2<T, Map<String, Object>> {
    public b_2(Class<T> table) {
        super(new HashMap<>());
    }

    /** put, by property. */
    public void a(IProperty property, Object value) {
        a(property.getCursorKey().replace("`", ""), value);
    }
}
