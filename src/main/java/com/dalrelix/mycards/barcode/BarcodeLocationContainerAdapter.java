package com.dalrelix.mycards.barcode;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.structure.b.d_2;
import com.raizlabs.android.dbflow.structure.c.f_2;

/**
 * Uses the same table and column order as BarcodeLocationAdapter, but values go through a
 * container keyed by the unquoted column names instead of the model's fields.
 */
public final class BarcodeLocationContainerAdapter extends d_2<BarcodeLocation> {
    @Override
    public final void bindToContentValues(ContentValues contentValues,
            com.raizlabs.android.dbflow.structure.b.c_2<BarcodeLocation, ?> container) {
        // Writes id as well, while bindToInsertValues leaves it out.
        contentValues.put(BarcodeLocationProperties.id.getCursorKey(), Long.valueOf(container.c("id")));
        bindToInsertValues(contentValues, container);
    }

    @Override
    public final void bindToInsertStatement(f_2 statement,
            com.raizlabs.android.dbflow.structure.b.c_2<BarcodeLocation, ?> container, int i) {
        // Same layout as the model adapter: i = 0 fits the insert query without id, and i = 1 fits
        // the query with id at position 1.
        statement.a(i + 1, container.c("barCodeID"));
        statement.a(i + 2, container.d("lat"));
        statement.a(i + 3, container.d("lng"));
        // A null name still fills position i+4, through the one-argument call.
        String name = container.a("name");
        if (name != null) {
            statement.a(i + 4, name);
        } else {
            statement.a(i + 4);
        }
    }

    public final void bindToInsertValues(ContentValues contentValues,
            com.raizlabs.android.dbflow.structure.b.c_2<BarcodeLocation, ?> container) {
        contentValues.put(BarcodeLocationProperties.barCodeID.getCursorKey(), Long.valueOf(container.c("barCodeID")));
        contentValues.put(BarcodeLocationProperties.lat.getCursorKey(), Double.valueOf(container.d("lat")));
        contentValues.put(BarcodeLocationProperties.lng.getCursorKey(), Double.valueOf(container.d("lng")));
        String name = container.a("name");
        if (name != null) {
            contentValues.put(BarcodeLocationProperties.name.getCursorKey(), name);
        } else {
            contentValues.putNull(BarcodeLocationProperties.name.getCursorKey());
        }
    }

    public final void bindToStatement(f_2 statement,
            com.raizlabs.android.dbflow.structure.b.c_2<BarcodeLocation, ?> container) {
        // id goes at position 1, and the remaining values start at position 2.
        statement.a(1, container.c("id"));
        bindToInsertStatement(statement, container, 1);
    }

    @Override
    public final Class<BarcodeLocation> getModelClass() {
        return BarcodeLocation.class;
    }

    @Override
    public final void loadFromCursor(Cursor cursor,
            com.raizlabs.android.dbflow.structure.b.c_2<BarcodeLocation, ?> container) {
        // A column the cursor lacks (index -1) and a NULL value both take the else branch, keyed
        // by the same column name.
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            container.a("id", Long.valueOf(cursor.getLong(columnIndex)));
        } else {
            container.e("id");
        }
        int columnIndex2 = cursor.getColumnIndex("barCodeID");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            container.a("barCodeID", Long.valueOf(cursor.getLong(columnIndex2)));
        } else {
            container.e("barCodeID");
        }
        int columnIndex3 = cursor.getColumnIndex("lat");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            container.a("lat", Double.valueOf(cursor.getDouble(columnIndex3)));
        } else {
            container.e("lat");
        }
        int columnIndex4 = cursor.getColumnIndex("lng");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            container.a("lng", Double.valueOf(cursor.getDouble(columnIndex4)));
        } else {
            container.e("lng");
        }
        int columnIndex5 = cursor.getColumnIndex("name");
        // The branches are written in the reverse order of the four above, but the rule is the
        // same.
        if (columnIndex5 == -1 || cursor.isNull(columnIndex5)) {
            container.e("name");
        } else {
            container.a("name", cursor.getString(columnIndex5));
        }
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(
            com.raizlabs.android.dbflow.structure.b.c_2<BarcodeLocation, ?> container) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(BarcodeLocationProperties.id.is(container.c("id")));
        return clause;
    }

    public BarcodeLocationContainerAdapter(c_2 holder, b_2 database) {
        super(database);
        // The key types match the model fields: long for id and barCodeID, double for lat and lng,
        // String for name. They must agree with the reads in toModel and in the bind methods.
        this.columnMap.put("id", Long.TYPE);
        this.columnMap.put("barCodeID", Long.TYPE);
        this.columnMap.put("lat", Double.TYPE);
        this.columnMap.put("lng", Double.TYPE);
        this.columnMap.put("name", String.class);
    }

    @Override
    public final boolean exists(com.raizlabs.android.dbflow.structure.b.c_2<BarcodeLocation, ?> container,
            com.raizlabs.android.dbflow.structure.c.g_2 database) {
        boolean found = false;
        // As in the model adapter, an id of 0 or less is treated as unsaved, and no query runs.
        if (container.c("id") > 0 && new Select(Method.count(new IProperty[0])).from(BarcodeLocation.class)
                .where(new SQLCondition[]{getPrimaryConditionClause(container)}).count(database) > 0) {
            found = true;
        }
        return found;
    }

    @Override
    public final String getTableName() {
        return "`BarcodeLocation`";
    }

    @Override
    public final BarcodeLocation toModel(com.raizlabs.android.dbflow.structure.b.c_2<BarcodeLocation, ?> container) {
        // Builds a new model on every call from the five keys.
        BarcodeLocation barcodeLocation = new BarcodeLocation();
        barcodeLocation.id = container.c("id");
        barcodeLocation.barCodeID = container.c("barCodeID");
        barcodeLocation.lat = container.d("lat");
        barcodeLocation.lng = container.d("lng");
        barcodeLocation.setName(container.a("name"));
        return barcodeLocation;
    }

    @Override
    public final com.raizlabs.android.dbflow.structure.b.b_2<BarcodeLocation> toForeignKeyContainer(
            BarcodeLocation barcodeLocation) {
        com.raizlabs.android.dbflow.structure.b.b_2<BarcodeLocation> foreignKeyContainer =
                new com.raizlabs.android.dbflow.structure.b.b_2<>(BarcodeLocation.class);
        // Only the id is put, so the result identifies the row but holds none of its other
        // columns.
        foreignKeyContainer.a(BarcodeLocationProperties.id, Long.valueOf(barcodeLocation.id));
        return foreignKeyContainer;
    }
}
