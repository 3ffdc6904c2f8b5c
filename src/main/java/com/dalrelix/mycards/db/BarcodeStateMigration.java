package com.dalrelix.mycards.db;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public
class BarcodeStateMigration extends BaseMigration {

    @Override
    public void migrate(DatabaseWrapper database) {

        /*
            add a state property to the barcode entity
            0: deleted
            1: active
            set all the current barcode states to active (1)
         */
        database.execSQL("ALTER TABLE `barcode` ADD COLUMN `state` INT");
        // A column added without a default holds NULL in old rows; this sets them to 1, matching
        // BarcodeEntity.STATE_ACTIVE.
        database.execSQL("UPDATE `barcode` SET `state`= 1");

    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
    }

    @Override
    public void onPostMigrate() {
        super.onPostMigrate();
    }

}
