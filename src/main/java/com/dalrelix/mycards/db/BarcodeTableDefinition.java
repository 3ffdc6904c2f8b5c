package com.dalrelix.mycards.db;

import com.dalrelix.mycards.barcode.BarcodeEntity;

/**
 * Migration for the BarcodeEntity table; the column it adds backs BarcodeEntity.remoteID.
 */
public
class BarcodeTableDefinition extends c.d.a.a.e.b.a_2<BarcodeEntity> {
    public BarcodeTableDefinition(Class<BarcodeEntity> modelClass) {
        super(modelClass);
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void b() {
        super.b();
        // add the remoteID column
        a(c.d.a.a.e.g_2.TEXT, "remoteID");
    }
}
