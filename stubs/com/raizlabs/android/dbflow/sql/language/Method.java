package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow's Method: the SQL COUNT function as a selectable column.
 */
public class Method implements IProperty {
    private final String sql;

    private Method(String sql) {
        this.sql = sql;
    }

    /** COUNT of the given columns, or of all rows when none are given. */
    public static Method count(IProperty... properties) {
        return new Method("COUNT(" + (properties.length == 0 ? "*" : Select.join(properties)) + ")");
    }

    @Override
    public String getCursorKey() {
        return sql;
    }
}
