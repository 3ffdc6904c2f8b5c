package com.raizlabs.android.dbflow.structure.c;

import android.database.Cursor;

/**
 * Stand-in for DBFlow's DatabaseWrapper under its short name, as the model adapters take it.
 */
public interface g_2 {
    Cursor rawQuery(String sql, String[] selectionArgs);
}
