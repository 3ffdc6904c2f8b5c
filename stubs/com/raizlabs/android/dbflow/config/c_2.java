package com.raizlabs.android.dbflow.config;

import com.dalrelix.mycards.db.BarcodeDatabase;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's DatabaseHolder (short name): the app's databases, and which database holds
 * each model's table. DBFlow generates this holder for each app from its database class; the one
 * line in the constructor is what it holds for this app.
 */
public class c_2 {
    private final Map<Class<?>, b_2> databases = new LinkedHashMap<>();
    private final Map<Class<?>, b_2> databaseForTable = new HashMap<>();

    c_2() {
        databases.put(BarcodeDatabase.class, new BarcodeDatabase(this));
    }

    void putDatabaseForTable(Class<?> table, b_2 database) {
        databaseForTable.put(table, database);
    }

    b_2 getDatabase(Class<?> databaseClass) {
        return databases.get(databaseClass);
    }

    b_2 getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    Collection<b_2> getDatabases() {
        return databases.values();
    }
}
