package com.raizlabs.android.dbflow.config;

import com.dalrelix.mycards.db.BarcodeDatabase;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's DatabaseHolder: the app's databases, and which database holds each model's
 * table. DBFlow generates this holder for each app from its database class; the one line in the
 * constructor is what it holds for this app.
 */
public class DatabaseHolder {
    private final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    DatabaseHolder() {
        databases.put(BarcodeDatabase.class, new BarcodeDatabase(this));
    }

    void putDatabaseForTable(Class<?> table, DatabaseDefinition database) {
        databaseForTable.put(table, database);
    }

    DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databases.get(databaseClass);
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    Collection<DatabaseDefinition> getDatabases() {
        return databases.values();
    }
}
