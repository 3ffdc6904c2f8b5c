package c.d.a.a.e.b;

import android.database.Cursor;

import c.d.a.a.e.g_2;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for DBFlow's AlterTableMigration (short name): adds columns to a model's table. A
 * column the table already has (it was created with the current schema) is left as it is.
 */
public class a_2<T> extends b_2 {
    private final Class<T> table;
    private final Map<String, g_2> columns = new LinkedHashMap<>();

    public a_2(Class<T> table) {
        this.table = table;
    }

    /** addColumn. */
    public a_2<T> a(g_2 type, String name) {
        columns.put(name, type);
        return this;
    }

    @Override
    public void a(DatabaseWrapper database) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        for (Map.Entry<String, g_2> column : columns.entrySet()) {
            if (!existing.contains(column.getKey())) {
                database.a("ALTER TABLE " + tableName + " ADD COLUMN `" + column.getKey() + "` "
                        + column.getValue().name());
            }
        }
    }
}
