package com.dalrelix.mycards.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeLocation;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;

/**
 * Upgrade from version 1: lat/lng values move from Barcode into BarcodeLocation rows, then Barcode
 * is rebuilt without those columns, keeping ids.
 */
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

        // Any version other than 1 is left untouched.
        if (database.getVersion() != 1 ) return;


        if (database.getVersion() == 1) {

            // order is quoted because ORDER is an SQL keyword; the cursor still names the column
            // "order", which is how it is read below.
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

            // Rows are buffered in memory because the table is dropped before they are written
            // back.
            ArrayList<BarcodeEntity> codes = new ArrayList<>();
            while (cursor.moveToNext()) {
                BarcodeEntity code = new BarcodeEntity();
                code.setId(cursor.getLong(cursor.getColumnIndex("id")));
                code.setName(cursor.getString(cursor.getColumnIndex("name")));
                code.setOrder(cursor.getInt(cursor.getColumnIndex("order")));
                code.setCode(cursor.getString(cursor.getColumnIndex("code")));
                code.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
                code.setType(cursor.getString(cursor.getColumnIndex("type")));
                code.setColor(cursor.getInt(cursor.getColumnIndex("color")));
                code.setCreated(cursor.getLong(cursor.getColumnIndex("created")));
                code.setModified(cursor.getLong(cursor.getColumnIndex("modified")));
                code.setLocationPolicy(cursor.getInt(cursor.getColumnIndex("locationPolicy")));
                codes.add(code);
                // A location row is made only when both coordinates are non-zero; a point with lat
                // or lng exactly 0 is dropped.
                if (cursor.getDouble(cursor.getColumnIndex("lat")) != 0 && cursor.getDouble(cursor.getColumnIndex("lng")) != 0 ) {
                    BarcodeLocation location = new BarcodeLocation();
                    location.setBarCodeID(code.getId());
                    location.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                    location.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                    ContentValues values = new ContentValues();
                    values.put("barCodeID", location.getBarCodeID());
                    values.put("lat", location.getLat());
                    values.put("lng", location.getLng());
                    database.insertWithOnConflict(
                            "BarcodeLocation",null,
                            values,
                            SQLiteDatabase.CONFLICT_NONE);
                }
            }
            cursor.close();

            // Drop and recreate removes the lat/lng columns; the new definition keeps every other
            // old column.
            database.execSQL("DROP TABLE IF EXISTS Barcode" );

            database.execSQL("CREATE TABLE Barcode ( id INTEGER PRIMARY KEY AUTOINCREMENT, `order`             INTEGER, name              TEXT,filename          TEXT,code              TEXT,type              TEXT,color             INTEGER,created           INTEGER,modified          INTEGER,locationPolicy    INTEGER )");

            for (BarcodeEntity code: codes){
                ContentValues values = new ContentValues();
                // Writing the old id keeps primary keys, so barCodeID values stored in
                // BarcodeLocation above still point to the right barcode.
                values.put("id", code.getId());
                values.put("`order`", code.getOrder());
                values.put("name", code.getName());
                values.put("filename", code.getFilename());
                values.put("code", code.getCode());
                values.put("type", code.getType());
                values.put("color", code.getColor());
                values.put("created", code.getCreated());
                values.put("modified", code.getModified());
                values.put("locationPolicy", code.getLocationPolicy());

                database.insertWithOnConflict(
                        "Barcode", null,
                        values,
                        SQLiteDatabase.CONFLICT_NONE);
            }

        }

    }
}
