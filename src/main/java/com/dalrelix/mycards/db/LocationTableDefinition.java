package com.dalrelix.mycards.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import com.dalrelix.mycards.barcode.BarcodeLocation;

/**
 * Migration for the BarcodeLocation table; its only step adds a TEXT column.
 */
public
class LocationTableDefinition extends AlterTableMigration<BarcodeLocation> {
    public LocationTableDefinition(Class<BarcodeLocation> modelClass) {
        super(modelClass);
    }
    @Override
    public void onPreMigrate() {
        // add the name column
        addColumn(SQLiteType.TEXT, "name");
    }
}
