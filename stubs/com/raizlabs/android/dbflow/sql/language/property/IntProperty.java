package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * Stand-in for DBFlow's IntProperty: an INTEGER column held as int.
 */
public class IntProperty extends BaseProperty {
    public IntProperty(Class<?> table, String name) {
        super(table, name);
    }

    public Condition greaterThan(int value) {
        return compare(" > ?", value);
    }

    /** Equals. */
    public Condition is(int value) {
        return compare(" = ?", value);
    }
}
