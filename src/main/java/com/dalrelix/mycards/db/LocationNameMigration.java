/*
 * Adds a TEXT column named name to the BarcodeLocation table. The column is queued in
 * onPreMigrate(), and the AlterTableMigration base applies it during migration.
 */
package com.dalrelix.mycards.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import com.dalrelix.mycards.barcode.BarcodeLocation;

public
class LocationNameMigration extends AlterTableMigration<BarcodeLocation> {
    public LocationNameMigration(Class<BarcodeLocation> modelClass) {
        super(modelClass);
    }
    @Override
    public void onPreMigrate() {
        // add the name column
        addColumn(SQLiteType.TEXT, "name");
    }
}
