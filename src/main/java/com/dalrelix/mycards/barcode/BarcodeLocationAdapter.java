/*
 * Maps BarcodeLocation objects to and from the `BarcodeLocation` table, which holds a barCodeID, a
 * latitude/longitude pair as REAL values and an optional name. The structure follows the barcode
 * adapter. One binder serves both the 4-column insert that leaves id to autoincrement and the
 * 5-column compiled insert, where id comes first. Rows are read back by column name, with defaults
 * for absent or NULL values. id is the only key used for existence checks and key updates.
 */
package com.dalrelix.mycards.barcode;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Column order id, barCodeID, lat, lng, name must match across the binders, both insert queries
 * and the creation query.
 */
public final class BarcodeLocationAdapter extends ModelAdapter<BarcodeLocation> {
    @Override
    public final IProperty[] getAllColumnProperties() {
        return BarcodeLocationProperties.getAllColumnProperties();
    }

    /**
     * The holder parameter is not used; only the database definition is passed up.
     */
    public BarcodeLocationAdapter(DatabaseHolder holder, DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<BarcodeLocation> getModelClass() {
        return BarcodeLocation.class;
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return BarcodeLocationProperties.getProperty(columnName);
    }

    /**
     * Puts id and then the four other columns, giving a full five-column set.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, BarcodeLocation barcodeLocation) {
        contentValues.put(BarcodeLocationProperties.id.getCursorKey(), barcodeLocation.id);
        bindToInsertValues(contentValues, barcodeLocation);
    }

    /**
     * Positions run from start+1 to start+4. start = 0 fits getInsertStatementQuery, and start = 1
     * fits getCompiledStatementQuery, where barCodeID moves to 2 and name to 5.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BarcodeLocation barcodeLocation, int start) {
        statement.bindLong(start + 1, barcodeLocation.barCodeID);
        statement.bindDouble(start + 2, barcodeLocation.lat);
        statement.bindDouble(start + 3, barcodeLocation.lng);
        // A null name is bound with bindNull, so position start+4 is still filled.
        if (barcodeLocation.getName() != null) {
            statement.bindString(start + 4, barcodeLocation.getName());
        } else {
            statement.bindNull(start + 4);
        }
    }

    /**
     * id is left out so the autoincrement key is assigned. A null name is put explicitly as NULL.
     */
    public final void bindToInsertValues(ContentValues contentValues, BarcodeLocation barcodeLocation) {
        contentValues.put(BarcodeLocationProperties.barCodeID.getCursorKey(), barcodeLocation.barCodeID);
        contentValues.put(BarcodeLocationProperties.lat.getCursorKey(), barcodeLocation.lat);
        contentValues.put(BarcodeLocationProperties.lng.getCursorKey(), barcodeLocation.lng);
        if (barcodeLocation.getName() != null) {
            contentValues.put(BarcodeLocationProperties.name.getCursorKey(), barcodeLocation.getName());
        } else {
            contentValues.putNull(BarcodeLocationProperties.name.getCursorKey());
        }
    }

    /**
     * id goes to position 1, ahead of the four columns bound with start = 1.
     */
    public final void bindToStatement(DatabaseStatement statement, BarcodeLocation barcodeLocation) {
        statement.bindLong(1, barcodeLocation.id);
        bindToInsertStatement(statement, barcodeLocation, 1);
    }

    /**
     * An id of 0 (the unsaved default) short-circuits to false before any COUNT query is built.
     */
    @Override
    public final boolean exists(BarcodeLocation barcodeLocation, DatabaseWrapper database) {
        return barcodeLocation.id > 0 && new Select(Method.count()).from(BarcodeLocation.class)
                .where(getPrimaryConditionClause(barcodeLocation)).count(database) > 0;
    }

    @Override
    public final Number getAutoIncrementingId(BarcodeLocation barcodeLocation) {
        return barcodeLocation.id;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(BarcodeLocation barcodeLocation) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(BarcodeLocationProperties.id.is(barcodeLocation.id));
        return clause;
    }

    /**
     * name is read and written through getName/setName, unlike the other columns, which are plain
     * fields. Absent or NULL columns reset fields to 0L, 0.0 or null.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, BarcodeLocation barcodeLocation) {
        int idIndex = cursor.getColumnIndex("id");
        if (idIndex != -1 && !cursor.isNull(idIndex)) {
            barcodeLocation.id = cursor.getLong(idIndex);
        } else {
            barcodeLocation.id = 0L;
        }
        int barCodeIDIndex = cursor.getColumnIndex("barCodeID");
        if (barCodeIDIndex != -1 && !cursor.isNull(barCodeIDIndex)) {
            barcodeLocation.barCodeID = cursor.getLong(barCodeIDIndex);
        } else {
            barcodeLocation.barCodeID = 0L;
        }
        int latIndex = cursor.getColumnIndex("lat");
        if (latIndex != -1 && !cursor.isNull(latIndex)) {
            barcodeLocation.lat = cursor.getDouble(latIndex);
        } else {
            barcodeLocation.lat = 0.0d;
        }
        int lngIndex = cursor.getColumnIndex("lng");
        if (lngIndex != -1 && !cursor.isNull(lngIndex)) {
            barcodeLocation.lng = cursor.getDouble(lngIndex);
        } else {
            barcodeLocation.lng = 0.0d;
        }
        int nameIndex = cursor.getColumnIndex("name");
        if (nameIndex != -1 && !cursor.isNull(nameIndex)) {
            barcodeLocation.setName(cursor.getString(nameIndex));
        } else {
            barcodeLocation.setName(null);
        }
    }

    @Override
    public final BarcodeLocation newInstance() {
        return new BarcodeLocation();
    }

    /**
     * Copies the database-assigned key into the object after an insert, narrowing any Number to
     * long.
     */
    @Override
    public final void updateAutoIncrement(BarcodeLocation barcodeLocation, Number id) {
        barcodeLocation.id = id.longValue();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        StringBuilder sb = new StringBuilder("INSERT INTO ");
        sb.append(getTableName());
        sb.append("(`id`,`barCodeID`,`lat`,`lng`,`name`) VALUES (?,?,?,?,?)");
        return sb.toString();
    }

    /**
     * barCodeID is a plain INTEGER column with no constraint declared here; lat and lng are REAL
     * to match the double fields.
     */
    @Override
    public final String getCreationQuery() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append(getTableName());
        sb.append("(");
        sb.append("`id` INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("`barCodeID` INTEGER,");
        sb.append("`lat` REAL,");
        sb.append("`lng` REAL,");
        sb.append("`name` TEXT");
        sb.append(");");
        return sb.toString();
    }

    @Override
    public final String getInsertStatementQuery() {
        // Table name literal must stay equal to getTableName's `BarcodeLocation`.
        return "INSERT INTO `BarcodeLocation`(`barCodeID`,`lat`,`lng`,`name`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`BarcodeLocation`";
    }
}
