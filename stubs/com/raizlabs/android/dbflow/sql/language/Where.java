package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's Where: conditions, order and limit of a statement, and the running of it
 * on the table's database. Rows are loaded through the table's container adapter.
 */
public class Where<T> {
    private final From<T> from;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private final List<OrderBy> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLCondition... more) {
        for (SQLCondition condition : more) {
            conditions.and(condition);
        }
        return this;
    }

    public Where<T> orderBy(OrderBy order) {
        orderBy.add(order);
        return this;
    }

    /** Orders by a column, ascending or descending. */
    public Where<T> orderBy(IProperty property, boolean ascending) {
        return orderBy(OrderBy.fromString(property.getCursorKey() + (ascending ? " ASC" : " DESC")));
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public List<T> queryList() {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ").append(from.select.columns)
                .append(" FROM ").append(tableName()).append(where(args));
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i).term);
        }
        if (limit >= 0) {
            // The limit goes in as a bound parameter, whereas DBFlow writes the number into the
            // SQL text.
            sql.append(" LIMIT ?");
            args.add(String.valueOf(limit));
        }
        // Rows load through the table's container adapter, whereas DBFlow's queryList loads them
        // through the model's own adapter.
        ModelContainerAdapter<T> adapter = FlowManager.getContainerAdapter(from.table);
        List<T> models = new ArrayList<>();
        try (Cursor cursor = database().rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                models.add(adapter.load(cursor));
            }
        }
        return models;
    }

    /** The first row, or null. */
    public T querySingle() {
        limit = 1;
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    /** The number of rows the conditions match, counted on the given database. */
    public long count(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + tableName() + where(args);
        try (Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]))) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    void delete() {
        List<String> args = new ArrayList<>();
        database().execSQL("DELETE FROM " + tableName() + where(args), args.toArray());
    }

    private String where(List<String> args) {
        if (conditions.isEmpty()) {
            return "";
        }
        StringBuilder sql = new StringBuilder(" WHERE ");
        conditions.appendConditionToQuery(sql, args);
        return sql.toString();
    }

    private String tableName() {
        return FlowManager.getModelAdapter(from.table).getTableName();
    }

    private SQLiteDatabase database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }
}
