package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.b.d_2;
import com.raizlabs.android.dbflow.structure.i_2;

/**
 * Stand-in for DBFlow's FlowManager: sets up the app's databases and finds the database and
 * adapters of each model's table.
 */
public final class FlowManager {
    private static FlowConfig config;
    private static c_2 holder;

    private FlowManager() {
    }

    /** Starts afresh, closing the databases of an earlier init. */
    public static synchronized void init(FlowConfig flowConfig) {
        if (holder != null) {
            a();
        }
        config = flowConfig;
        holder = new c_2();
        if (flowConfig.openDatabasesOnInit) {
            for (b_2 database : holder.getDatabases()) {
                database.getWritableDatabase();
            }
        }
    }

    /** destroy: closes the databases. */
    public static synchronized void a() {
        for (b_2 database : holder.getDatabases()) {
            database.close();
        }
        holder = null;
    }

    /** getDatabase. */
    public static b_2 b(Class<?> databaseClass) {
        return holder.getDatabase(databaseClass);
    }

    public static Context getContext() {
        return config.context;
    }

    public static b_2 getDatabaseForTable(Class<?> table) {
        return holder.getDatabaseForTable(table);
    }

    public static <T> i_2<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapter(table);
    }

    public static <T> d_2<T> getContainerAdapter(Class<T> table) {
        return getDatabaseForTable(table).getContainerAdapter(table);
    }
}
