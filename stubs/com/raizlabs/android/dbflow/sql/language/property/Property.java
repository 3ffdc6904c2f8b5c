package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * Stand-in for DBFlow's Property: a column holding values of type T.
 */
public class Property<T> extends BaseProperty {
    public Property(Class<?> table, String name) {
        super(table, name);
    }

    /** Equals. */
    public Condition is(T value) {
        return compare(" = ?", value);
    }
}
