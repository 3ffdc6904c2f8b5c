package com.raizlabs.android.dbflow.structure.b;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.c.f_2;
import com.raizlabs.android.dbflow.structure.c.g_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's ModelContainerAdapter (short name): maps a table's rows to containers and
 * containers to models. Queries load their rows through it.
 */
public abstract class d_2<T> {
    protected final Map<String, Class> columnMap = new HashMap<>();

    protected d_2(com.raizlabs.android.dbflow.config.b_2 database) {
    }

    public abstract Class<T> getModelClass();

    public abstract void bindToContentValues(ContentValues values, c_2<T, ?> container);

    public abstract void bindToInsertStatement(f_2 statement, c_2<T, ?> container, int start);

    public abstract void bindToInsertValues(ContentValues values, c_2<T, ?> container);

    public abstract void bindToStatement(f_2 statement, c_2<T, ?> container);

    public abstract boolean exists(c_2<T, ?> container, g_2 database);

    public abstract ConditionGroup getPrimaryConditionClause(c_2<T, ?> container);

    public abstract void loadFromCursor(Cursor cursor, c_2<T, ?> container);

    public abstract b_2<T> toForeignKeyContainer(T model);

    public abstract T toModel(c_2<T, ?> container);

    public abstract String getTableName();

    /** Loads the cursor's current row into a new model. */
    public T load(Cursor cursor) {
        c_2<T, Object> row = new c_2<>(columnMap);
        loadFromCursor(cursor, row);
        return toModel(row);
    }
}
