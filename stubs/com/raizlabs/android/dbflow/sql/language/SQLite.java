package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow's SQLite: where select and delete statements start.
 */
public final class SQLite {
    private SQLite() {
    }

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>(null, table);
    }
}
