package com.raizlabs.android.dbflow.structure.container;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's ModelContainerAdapter: maps a table's rows to containers and containers to
 * models. Queries load their rows through it.
 */
public abstract class ModelContainerAdapter<T> {
    protected final Map<String, Class> columnMap = new HashMap<>();

    /**
     * The database argument is ignored in this stub, whereas DBFlow's container adapter passes it
     * on to its base adapter.
     */
    protected ModelContainerAdapter(DatabaseDefinition database) {
    }

    public abstract Class<T> getModelClass();

    public abstract void bindToContentValues(ContentValues values, ModelContainer<T, ?> container);

    public abstract void bindToInsertStatement(DatabaseStatement statement, ModelContainer<T, ?> container, int start);

    public abstract void bindToInsertValues(ContentValues values, ModelContainer<T, ?> container);

    public abstract void bindToStatement(DatabaseStatement statement, ModelContainer<T, ?> container);

    public abstract boolean exists(ModelContainer<T, ?> container, DatabaseWrapper database);

    public abstract ConditionGroup getPrimaryConditionClause(ModelContainer<T, ?> container);

    public abstract void loadFromCursor(Cursor cursor, ModelContainer<T, ?> container);

    public abstract ForeignKeyContainer<T> toForeignKeyContainer(T model);

    public abstract T toModel(ModelContainer<T, ?> container);

    public abstract String getTableName();

    /** Loads the cursor's current row into a new model. */
    public T load(Cursor cursor) {
        ModelContainer<T, Object> row = new ModelContainer<>(columnMap);
        loadFromCursor(cursor, row);
        return toModel(row);
    }
}
