package com.dalrelix.mycards.db;

import com.dalrelix.mycards.barcode.BarcodeAdapter;
import com.dalrelix.mycards.barcode.BarcodeContainerAdapter;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeLocation;
import com.dalrelix.mycards.barcode.BarcodeLocationAdapter;
import com.dalrelix.mycards.barcode.BarcodeLocationContainerAdapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The cards database: its name, its version, its two tables and the migrations that lead from
 * version 1 (cards with one lat/lng each) to version 4 (locations with names, cards with a remote
 * id and a state).
 */
public class BarcodeDatabase extends DatabaseDefinition {
    public static final String NAME = "BarcodeDatabase";
    public static final int VERSION = 4;

    public BarcodeDatabase(DatabaseHolder holder) {
        super(NAME, VERSION);
        addTable(holder, new BarcodeAdapter(holder, this), new BarcodeContainerAdapter(holder, this));
        addTable(holder, new BarcodeLocationAdapter(holder, this), new BarcodeLocationContainerAdapter(holder, this));
        addMigration(2, new BarcodeV1Migration());
        addMigration(3, new LocationNameMigration(BarcodeLocation.class));
        addMigration(4, new BarcodeRemoteIdMigration(BarcodeEntity.class));
        addMigration(4, new BarcodeStateMigration());
    }
}
