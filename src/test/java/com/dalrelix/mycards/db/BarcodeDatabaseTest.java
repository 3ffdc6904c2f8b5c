/*
 * Builds a version 1 Barcode table by hand, with raw SQLite, and then lets DBFlow open it so its
 * migrations run. Each card's lat/lng columns must become a separate location row, while the
 * order, the new state column and the remote id get defined values. Writing to the new columns
 * afterwards proves they exist in the upgraded schema.
 */
package com.dalrelix.mycards.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.barcode.BarcodeLocation;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void versionOneUpgradesKeepingCardsAndTheirLocations() {
        // Closes any database opened at start, then puts a version 1 database in its place.
        FlowManager.init(new FlowConfig.Builder(app).openDatabasesOnInit(false).build());
        // Removes any file from an earlier test, so the table is created fresh at version 1.
        app.deleteDatabase(BarcodeDatabase.NAME + ".db");
        SQLiteDatabase v1 = app.openOrCreateDatabase(BarcodeDatabase.NAME + ".db", Context.MODE_PRIVATE, null);
        v1.execSQL("CREATE TABLE Barcode (id INTEGER PRIMARY KEY AUTOINCREMENT, `order` INTEGER, name TEXT,"
                + " filename TEXT, code TEXT, type TEXT, color INTEGER, created INTEGER, modified INTEGER,"
                + " lat REAL, lng REAL, locationPolicy INTEGER)");
        String insert = "INSERT INTO Barcode VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        // Library has real coordinates and should get one location; Gym has lat and lng 0 and
        // should get none.
        v1.execSQL(insert, new Object[]{7, 1, "Library", "a.png", "123", "QR_CODE", -16776961, 10, 20, 52.2, 0.12, 2});
        v1.execSQL(insert, new Object[]{9, 0, "Gym", "b.png", "456", "EAN_8", 0, 30, 40, 0, 0, 0});
        // Setting version 1 is what makes the next open run the upgrade steps from version 1.
        v1.setVersion(1);
        v1.close();

        // This open runs DBFlow's migrations on the file written above.
        FlowManager.init(new FlowConfig.Builder(app).openDatabasesOnInit(true).build());

        BarcodeEntity library = BarcodeEntity.getBarcode(7).blockingGet();
        assertEquals("Library", library.getName());
        assertEquals(1, library.getOrder());
        assertEquals(BarcodeEntity.STATE_ACTIVE, library.getState());
        assertNull(library.getRemoteID());
        // The one location comes from the old lat/lng columns of the Library row.
        assertEquals(1, library.getLocations().size());
        assertEquals(52.2, library.getLocations().get(0).getLat(), 0);
        BarcodeEntity gym = BarcodeEntity.getBarcode(9).blockingGet();
        assertEquals(BarcodeEntity.STATE_ACTIVE, gym.getState());
        // Zero coordinates are taken as no location, so no location row is made.
        assertTrue(gym.getLocations().isEmpty());

        // The columns added since version 1 hold values.
        library.setRemoteID("-Kx1");
        library.save();
        BarcodeLocation gate = library.getLocations().get(0);
        gate.setName("Gate");
        gate.save();
        // Reloads the card, so both values come from the database and not from the objects in
        // memory.
        library = BarcodeEntity.getBarcode(7).blockingGet();
        assertEquals("-Kx1", library.getRemoteID());
        assertEquals("Gate", library.getLocations().get(0).getName());
    }
}
