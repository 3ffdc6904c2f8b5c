/*
 * Gives the same table mapping as BarcodeLocationAdapter, but for ModelContainer objects, which
 * hold column values in a map keyed by column name instead of in BarcodeLocation fields. The
 * constructor registers each column's Java type in columnMap. The bind methods read values back
 * with the typed getters. loadFromCursor fills the container by name, putting defaults for absent
 * or NULL columns. toModel turns a container into a BarcodeLocation, and toForeignKeyContainer
 * builds a container that carries only the id key.
 */
package com.dalrelix.mycards.barcode;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Column keys are passed as string literals ("id", "barCodeID", "lat", "lng", "name") and must
 * match both the cursor column names and the keys registered in columnMap.
 */
public final class BarcodeLocationContainerAdapter extends ModelContainerAdapter<BarcodeLocation> {
    @Override
    public final void bindToContentValues(ContentValues contentValues,
            ModelContainer<BarcodeLocation, ?> container) {
        // id is put before the other four values, so the result covers all five columns.
        contentValues.put(BarcodeLocationProperties.id.getCursorKey(), container.getLngValue("id"));
        bindToInsertValues(contentValues, container);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
            ModelContainer<BarcodeLocation, ?> container, int start) {
        // Same layout as the model adapter: start = 0 fits the insert query without id, and
        // start = 1 fits the query with id at position 1.
        statement.bindLong(start + 1, container.getLngValue("barCodeID"));
        statement.bindDouble(start + 2, container.getDbleValue("lat"));
        statement.bindDouble(start + 3, container.getDbleValue("lng"));
        // A null name still fills position start+4, through bindNull.
        String name = container.getStringValue("name");
        if (name != null) {
            statement.bindString(start + 4, name);
        } else {
            statement.bindNull(start + 4);
        }
    }

    public final void bindToInsertValues(ContentValues contentValues,
            ModelContainer<BarcodeLocation, ?> container) {
        // id is not included, leaving it to the autoincrement key.
        contentValues.put(BarcodeLocationProperties.barCodeID.getCursorKey(), container.getLngValue("barCodeID"));
        contentValues.put(BarcodeLocationProperties.lat.getCursorKey(), container.getDbleValue("lat"));
        contentValues.put(BarcodeLocationProperties.lng.getCursorKey(), container.getDbleValue("lng"));
        String name = container.getStringValue("name");
        if (name != null) {
            contentValues.put(BarcodeLocationProperties.name.getCursorKey(), name);
        } else {
            contentValues.putNull(BarcodeLocationProperties.name.getCursorKey());
        }
    }

    /**
     * id is bound at 1, then the four other columns at 2 to 5, matching the compiled insert query
     * of the model adapter.
     */
    public final void bindToStatement(DatabaseStatement statement,
            ModelContainer<BarcodeLocation, ?> container) {
        statement.bindLong(1, container.getLngValue("id"));
        bindToInsertStatement(statement, container, 1);
    }

    @Override
    public final Class<BarcodeLocation> getModelClass() {
        return BarcodeLocation.class;
    }

    /**
     * Columns are found by name. Absent or NULL columns get putDefault instead of a value, and the
     * name column tests the same condition in the opposite order.
     */
    @Override
    public final void loadFromCursor(Cursor cursor,
            ModelContainer<BarcodeLocation, ?> container) {
        int idIndex = cursor.getColumnIndex("id");
        if (idIndex != -1 && !cursor.isNull(idIndex)) {
            container.put("id", cursor.getLong(idIndex));
        } else {
            container.putDefault("id");
        }
        int barCodeIDIndex = cursor.getColumnIndex("barCodeID");
        if (barCodeIDIndex != -1 && !cursor.isNull(barCodeIDIndex)) {
            container.put("barCodeID", cursor.getLong(barCodeIDIndex));
        } else {
            container.putDefault("barCodeID");
        }
        int latIndex = cursor.getColumnIndex("lat");
        if (latIndex != -1 && !cursor.isNull(latIndex)) {
            container.put("lat", cursor.getDouble(latIndex));
        } else {
            container.putDefault("lat");
        }
        int lngIndex = cursor.getColumnIndex("lng");
        if (lngIndex != -1 && !cursor.isNull(lngIndex)) {
            container.put("lng", cursor.getDouble(lngIndex));
        } else {
            container.putDefault("lng");
        }
        int nameIndex = cursor.getColumnIndex("name");
        if (nameIndex == -1 || cursor.isNull(nameIndex)) {
            container.putDefault("name");
        } else {
            container.put("name", cursor.getString(nameIndex));
        }
    }

    /**
     * The key clause is id = the container's id value, the same single-column key the model
     * adapter uses.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(
            ModelContainer<BarcodeLocation, ?> container) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(BarcodeLocationProperties.id.is(container.getLngValue("id")));
        return clause;
    }

    /**
     * Registers each column's type (primitive long and double, and String) in columnMap, which the
     * container works from.
     */
    public BarcodeLocationContainerAdapter(DatabaseHolder holder, DatabaseDefinition database) {
        super(database);
        this.columnMap.put("id", Long.TYPE);
        this.columnMap.put("barCodeID", Long.TYPE);
        this.columnMap.put("lat", Double.TYPE);
        this.columnMap.put("lng", Double.TYPE);
        this.columnMap.put("name", String.class);
    }

    /**
     * An id of 0 or below returns false without running the COUNT query.
     */
    @Override
    public final boolean exists(ModelContainer<BarcodeLocation, ?> container,
            DatabaseWrapper database) {
        return container.getLngValue("id") > 0 && new Select(Method.count()).from(BarcodeLocation.class)
                .where(getPrimaryConditionClause(container)).count(database) > 0;
    }

    @Override
    public final String getTableName() {
        return "`BarcodeLocation`";
    }

    /**
     * Builds a new BarcodeLocation on each call and copies all five values across, setting name
     * through setName.
     */
    @Override
    public final BarcodeLocation toModel(ModelContainer<BarcodeLocation, ?> container) {
        BarcodeLocation barcodeLocation = new BarcodeLocation();
        barcodeLocation.id = container.getLngValue("id");
        barcodeLocation.barCodeID = container.getLngValue("barCodeID");
        barcodeLocation.lat = container.getDbleValue("lat");
        barcodeLocation.lng = container.getDbleValue("lng");
        barcodeLocation.setName(container.getStringValue("name"));
        return barcodeLocation;
    }

    /**
     * Only the id is stored, so the resulting container identifies the row but carries none of its
     * other columns.
     */
    @Override
    public final ForeignKeyContainer<BarcodeLocation> toForeignKeyContainer(
            BarcodeLocation barcodeLocation) {
        ForeignKeyContainer<BarcodeLocation> foreignKeyContainer =
                new ForeignKeyContainer<>(BarcodeLocation.class);
        foreignKeyContainer.put(BarcodeLocationProperties.id, barcodeLocation.id);
        return foreignKeyContainer;
    }
}
