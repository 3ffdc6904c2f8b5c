package com.dalrelix.mycards.db;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public
class BarcodeStateMigration extends c.d.a.a.e.b.b_2 {

    @Override
    public void a(DatabaseWrapper database) {

        /*
            add a state property to the barcode entity
            0: deleted
            1: active
            set all the current barcode states to active (1)
         */
        database.a("ALTER TABLE `barcode` ADD COLUMN `state` INT");
        // A column added without a default holds NULL in old rows; this sets them to 1, matching
        // BarcodeEntity.STATE_ACTIVE.
        database.a("UPDATE `barcode` SET `state`= 1");

    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void a() {
        super.a();
    }

}
