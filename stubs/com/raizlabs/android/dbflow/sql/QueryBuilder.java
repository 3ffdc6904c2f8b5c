package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow's QueryBuilder: quoting of names for SQL.
 */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    /** Wraps a name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") ? name : "`" + name + "`";
    }
}
