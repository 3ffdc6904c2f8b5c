/*
 * Opens the SQLite file through a helper built on first use and dropped by close(), with table
 * creation and migrations run from the helper's callbacks.
 */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for DBFlow's DatabaseDefinition: one SQLite database on Android, its tables' adapters
 * and its migrations. A new database gets every table from the adapters' creation queries; an older
 * one gets any missing table, then, version by version, the migrations that lead to each newer
 * version, in the order they were added.
 */
public abstract class DatabaseDefinition {
    private final String name;
    private final int version;
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private final Map<Class<?>, ModelContainerAdapter<?>> containerAdapters = new HashMap<>();
    private final TreeMap<Integer, List<BaseMigration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;

    protected DatabaseDefinition(String name, int version) {
        this.name = name;
        this.version = version;
    }

    protected void addTable(DatabaseHolder holder, ModelAdapter<?> modelAdapter,
            ModelContainerAdapter<?> containerAdapter) {
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
        containerAdapters.put(containerAdapter.getModelClass(), containerAdapter);
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
    }

    /** Adds a migration run on upgrade to the given version. */
    protected void addMigration(int toVersion, BaseMigration migration) {
        migrations.computeIfAbsent(toVersion, v -> new ArrayList<>()).add(migration);
    }

    @SuppressWarnings("unchecked")
    <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    @SuppressWarnings("unchecked")
    <T> ModelContainerAdapter<T> getContainerAdapter(Class<T> table) {
        return (ModelContainerAdapter<T>) containerAdapters.get(table);
    }

    /** Commits when the transaction returns, rolls back when it throws. */
    public void executeTransaction(ITransaction transaction) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(new DatabaseWrapper(database));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (helper == null) {
            helper = new OpenHelper();
        }
        return helper.getWritableDatabase();
    }

    public DatabaseWrapper getWrapper() {
        return new DatabaseWrapper(getWritableDatabase());
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private void createTables(SQLiteDatabase database) {
        for (ModelAdapter<?> adapter : modelAdapters.values()) {
            database.execSQL(adapter.getCreationQuery());
        }
    }

    private class OpenHelper extends SQLiteOpenHelper {
        OpenHelper() {
            super(FlowManager.getContext(), name + ".db", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            createTables(database);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            createTables(database);
            DatabaseWrapper wrapper = new DatabaseWrapper(database);
            // Only migrations added in code run here, whereas DBFlow also runs SQL files it finds
            // under assets/migrations/<database name>/<version>.sql.
            for (List<BaseMigration> step : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                for (BaseMigration migration : step) {
                    migration.onPreMigrate();
                    migration.migrate(wrapper);
                    migration.onPostMigrate();
                }
            }
        }
    }
}
