package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * Stand-in for DBFlow's LongProperty: an INTEGER column held as long.
 */
public class LongProperty extends BaseProperty {
    public LongProperty(Class<?> table, String name) {
        super(table, name);
    }

    /** Equals. */
    public Condition is(long value) {
        return compare(" = ?", value);
    }

    public Condition eq(long value) {
        return is(value);
    }
}
