package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/**
 * Stand-in for DBFlow's BaseProperty: one column of a table, and the conditions on it.
 */
public abstract class BaseProperty implements IProperty {
    private final String name;

    protected BaseProperty(Class<?> table, String name) {
        this.name = name;
    }

    /** The quoted column name, as used in SQL and as a ContentValues key. */
    @Override
    public String getCursorKey() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    /** The column as a condition names it. */
    public NameAlias getNameAlias() {
        return new NameAlias(getCursorKey());
    }

    public Condition isNotNull() {
        return compare(" IS NOT NULL", null);
    }

    /** A condition comparing this column; a "?" in operation takes value as its parameter. */
    protected Condition compare(String operation, Object value) {
        return Condition.column(getNameAlias()).operation(operation, value);
    }
}
