package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * Stand-in for DBFlow's FlowManager: sets up the app's databases and finds the database and
 * adapters of each model's table.
 */
public final class FlowManager {
    private static FlowConfig config;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /** Starts afresh, closing the databases of an earlier init. */
    public static synchronized void init(FlowConfig flowConfig) {
        if (holder != null) {
            destroy();
        }
        config = flowConfig;
        holder = new DatabaseHolder();
        if (flowConfig.openDatabasesOnInit) {
            for (DatabaseDefinition database : holder.getDatabases()) {
                database.getWritableDatabase();
            }
        }
    }

    /** Closes the databases. */
    public static synchronized void destroy() {
        for (DatabaseDefinition database : holder.getDatabases()) {
            database.close();
        }
        holder = null;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return holder.getDatabase(databaseClass);
    }

    public static Context getContext() {
        // Before init this stub throws a NullPointerException, whereas DBFlow's getContext throws
        // an IllegalStateException asking for init to be called.
        return config.context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return holder.getDatabaseForTable(table);
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapter(table);
    }

    public static <T> ModelContainerAdapter<T> getContainerAdapter(Class<T> table) {
        return getDatabaseForTable(table).getContainerAdapter(table);
    }
}
