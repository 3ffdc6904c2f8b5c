package com.dalrelix.mycards.db;

import c.d.a.a.e.g_2;

import com.dalrelix.mycards.barcode.BarcodeLocation;

/**
 * Migration for the BarcodeLocation table; its only step adds a TEXT column.
 */
public
class LocationTableDefinition extends c.d.a.a.e.b.a_2<BarcodeLocation> {
    public LocationTableDefinition(Class<BarcodeLocation> modelClass) {
        super(modelClass);
    }
    @Override
    public void b() {
        // add the name column
        a(g_2.TEXT, "name");
    }
}
