/*
 * Writes go straight to the database with no change notifications, whereas DBFlow sends a
 * notification after each save, insert, update and delete.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's ModelAdapter: maps a model to its table, and saves, updates and deletes
 * models on the table's database.
 */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition database;

    protected ModelAdapter(DatabaseDefinition database) {
        this.database = database;
    }

    public abstract IProperty[] getAllColumnProperties();

    public abstract Class<T> getModelClass();

    public abstract BaseProperty getProperty(String columnName);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract boolean exists(T model, DatabaseWrapper database);

    public abstract Number getAutoIncrementingId(T model);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract T newInstance();

    public abstract void updateAutoIncrement(T model, Number id);

    public abstract String getAutoIncrementingColumnName();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getTableName();

    /** Updates the model's row when it exists, else inserts it. */
    public void save(T model) {
        // When the row exists, this stub only updates it; DBFlow's save also inserts the model
        // when that update changes no row.
        if (exists(model, database.getWrapper())) {
            update(model);
        } else {
            insert(model);
        }
    }

    /** Inserts a new row and gives the model the id SQLite assigned. */
    public void insert(T model) {
        SQLiteStatement statement = database.getWritableDatabase().compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(new DatabaseStatement(statement), model, 0);
            updateAutoIncrement(model, statement.executeInsert());
        } finally {
            statement.close();
        }
    }

    public void update(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> args = new ArrayList<>();
        String where = primaryWhereClause(model, args);
        database.getWritableDatabase().update(getTableName(), values, where, args.toArray(new String[0]));
    }

    public void delete(T model) {
        List<String> args = new ArrayList<>();
        String where = primaryWhereClause(model, args);
        database.getWritableDatabase().delete(getTableName(), where, args.toArray(new String[0]));
    }

    private String primaryWhereClause(T model, List<String> args) {
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        return where.toString();
    }
}
