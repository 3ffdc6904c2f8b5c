/*
 * Adds a nullable TEXT column named remoteID to the BarcodeEntity table. The column is queued in
 * onPreMigrate(), and the AlterTableMigration base applies it when the migration runs.
 */
package com.dalrelix.mycards.db;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public
class BarcodeRemoteIdMigration extends AlterTableMigration<BarcodeEntity> {
    public BarcodeRemoteIdMigration(Class<BarcodeEntity> modelClass) {
        super(modelClass);
    }

    @Override
    public void onPostMigrate() {
        super.onPostMigrate();
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // add the remoteID column
        addColumn(SQLiteType.TEXT, "remoteID");
    }
}
