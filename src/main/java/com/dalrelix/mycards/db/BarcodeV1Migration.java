/*
 * Upgrades a version 1 database, where each card row held its own lat and lng. It copies every
 * card into memory and writes a BarcodeLocation row for each usable coordinate pair. It then drops
 * the Barcode table, recreates it without the coordinate columns, and inserts the saved cards
 * again. The old data lives only in the barcodes list between the drop and the reinserts.
 */
package com.dalrelix.mycards.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeLocation;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;

public
class BarcodeV1Migration extends BaseMigration {
    @Override
    public void onPostMigrate() {
        super.onPostMigrate();
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
    }

    /**
     * Moves the lat/lng columns of version 1 into BarcodeLocation rows and
     * recreates the Barcode table without them.
     */
    @Override
    public void migrate(DatabaseWrapper database) {

        // Does nothing unless the database reports version 1, so a database already past that
        // version keeps its tables.
        if (database.getVersion() != 1 ) return;


        if (database.getVersion() == 1) {

            // order is quoted because it is an SQL keyword.
            Cursor cursor = database.query("Barcode", new String[] {
                            "id",
                            "`Barcode`.`order`",
                            "name",
                            "filename",
                            "code",
                            "type",
                            "color",
                            "created",
                            "modified",
                            "lat",
                            "lng",
                            "locationPolicy"},
                    null,
                    null,
                    null,
                    null,
                    null);

            ArrayList<BarcodeEntity> barcodes = new ArrayList<>();
            while (cursor.moveToNext()) {
                BarcodeEntity barcode = new BarcodeEntity();
                barcode.setId(cursor.getLong(cursor.getColumnIndex("id")));
                barcode.setName(cursor.getString(cursor.getColumnIndex("name")));
                barcode.setOrder(cursor.getInt(cursor.getColumnIndex("order")));
                barcode.setCode(cursor.getString(cursor.getColumnIndex("code")));
                barcode.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
                barcode.setType(cursor.getString(cursor.getColumnIndex("type")));
                barcode.setColor(cursor.getInt(cursor.getColumnIndex("color")));
                barcode.setCreated(cursor.getLong(cursor.getColumnIndex("created")));
                barcode.setModified(cursor.getLong(cursor.getColumnIndex("modified")));
                barcode.setLocationPolicy(cursor.getInt(cursor.getColumnIndex("locationPolicy")));
                barcodes.add(barcode);
                // Both coordinates must be non-zero. A card at lat 48.1 and lng 0.0 gets no
                // location row.
                if (cursor.getDouble(cursor.getColumnIndex("lat")) != 0 && cursor.getDouble(cursor.getColumnIndex("lng")) != 0 ) {
                    BarcodeLocation location = new BarcodeLocation();
                    location.setBarCodeID(barcode.getId());
                    location.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                    location.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                    ContentValues values = new ContentValues();
                    values.put("barCodeID", location.getBarCodeID());
                    values.put("lat", location.getLat());
                    values.put("lng", location.getLng());
                    // Inserted directly into the table, because model save() is not used while the
                    // schema is changing.
                    database.insertWithOnConflict(
                            "BarcodeLocation",null,
                            values,
                            SQLiteDatabase.CONFLICT_NONE);
                }
            }
            // Closed before the drop, because every row has already been copied into barcodes.
            cursor.close();

            // Recreating the table is how the lat and lng columns are removed.
            database.execSQL("DROP TABLE IF EXISTS Barcode" );

            database.execSQL("CREATE TABLE Barcode ( id INTEGER PRIMARY KEY AUTOINCREMENT, `order`             INTEGER, name              TEXT,filename          TEXT,code              TEXT,type              TEXT,color             INTEGER,created           INTEGER,modified          INTEGER,locationPolicy    INTEGER )");

            for (BarcodeEntity barcode: barcodes){
                ContentValues values = new ContentValues();
                // Reusing the old id keeps the barCodeID values in the new location rows pointing
                // at the right card.
                values.put("id", barcode.getId());
                values.put("`order`", barcode.getOrder());
                values.put("name", barcode.getName());
                values.put("filename", barcode.getFilename());
                values.put("code", barcode.getCode());
                values.put("type", barcode.getType());
                values.put("color", barcode.getColor());
                values.put("created", barcode.getCreated());
                values.put("modified", barcode.getModified());
                values.put("locationPolicy", barcode.getLocationPolicy());

                database.insertWithOnConflict(
                        "Barcode", null,
                        values,
                        SQLiteDatabase.CONFLICT_NONE);
            }

        }

    }
}
