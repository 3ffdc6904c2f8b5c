package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow's IProperty: a column or expression a query can name.
 */
public interface IProperty {
    /** The column or expression as written in SQL. */
    String getCursorKey();
}
