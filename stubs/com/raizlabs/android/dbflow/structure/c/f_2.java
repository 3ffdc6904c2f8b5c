package com.raizlabs.android.dbflow.structure.c;

import android.database.sqlite.SQLiteStatement;

/**
 * Stand-in for DBFlow's DatabaseStatement (short name): binds values into a compiled statement.
 */
public final class f_2 {
    private final SQLiteStatement statement;

    public f_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindLong. */
    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    /** bindDouble. */
    public void a(int index, double value) {
        statement.bindDouble(index, value);
    }

    /** bindString. */
    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    /** bindNull. */
    public void a(int index) {
        statement.bindNull(index);
    }
}
