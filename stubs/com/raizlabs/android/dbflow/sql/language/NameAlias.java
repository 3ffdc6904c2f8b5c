package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow's NameAlias: the quoted name of a column a condition is built on.
 */
public final class NameAlias {
    final String name;

    public NameAlias(String name) {
        this.name = name;
    }
}
