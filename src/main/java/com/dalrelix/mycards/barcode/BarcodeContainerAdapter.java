/*
 * Maps barcode rows between a DBFlow ModelContainer, keyed by column-name strings, and the
 * database. It binds statement slots and ContentValues for writes, reads cursor rows back, and
 * builds either BarcodeEntity objects or foreign-key containers that hold only the id. Writes
 * happen in two layers: bindToStatement and bindToContentValues add the id, then hand the other
 * eleven columns to the insert variants, so both layers must keep the same column order. Cursor
 * and ContentValues keys come from BarcodeProperties, while container keys are plain strings that
 * must match the keys the constructor registers in columnMap.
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
 * Every method reads or writes container values by column-name string, so renaming a column means
 * changing the constructor's map, each bind method, loadFromCursor and toModel together.
 */
public final class BarcodeContainerAdapter extends ModelContainerAdapter<BarcodeEntity> {

    public BarcodeContainerAdapter(DatabaseHolder holder, DatabaseDefinition database) {
        super(database);
        // These keys must match the names passed to the container throughout this class. Numeric
        // columns are registered with primitive types and text columns with String.
        this.columnMap.put("id", Long.TYPE);
        this.columnMap.put("order", Integer.TYPE);
        this.columnMap.put("name", String.class);
        this.columnMap.put("filename", String.class);
        this.columnMap.put("code", String.class);
        this.columnMap.put("type", String.class);
        this.columnMap.put("color", Integer.TYPE);
        this.columnMap.put("created", Long.TYPE);
        this.columnMap.put("modified", Long.TYPE);
        this.columnMap.put("locationPolicy", Integer.TYPE);
        this.columnMap.put("remoteID", String.class);
        this.columnMap.put("state", Integer.TYPE);
    }
    
    

    @Override
    public final Class<BarcodeEntity> getModelClass() {
        return BarcodeEntity.class;
    }

    /**
     * Puts the id under its cursor key first, then lets bindToInsertValues add the remaining
     * columns. The result holds all twelve columns, while the insert variant on its own holds
     * eleven.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<BarcodeEntity, ?> container) {
        values.put(BarcodeProperties.id.getCursorKey(), container.getLngValue("id"));
        this.bindToInsertValues(values, container);
    }

    /**
     * Binds the eleven non-id columns to consecutive slots after start. With start 0, order lands
     * in slot 1 and state in slot 11; bindToStatement passes 1, which moves them to slots 2 and
     * 12, behind the id.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<BarcodeEntity, ?> container, int start) {
        // Int columns are bound with bindLong, and the int widens to long without any change in
        // value.
        statement.bindLong(start + 1, container.getIntValue("order"));
        // A null string goes through bindNull instead of bindString. Either way
        // the slot is bound, so later positions keep their numbers.
        String name = container.getStringValue("name");
        if (name != null) {
            statement.bindString(start + 2, name);
        } else {
            statement.bindNull(start + 2);
        }

        String filename = container.getStringValue("filename");
        if (filename != null) {
            statement.bindString(start + 3, filename);
        } else {
            statement.bindNull(start + 3);
        }

        String code = container.getStringValue("code");
        if (code != null) {
            statement.bindString(start + 4, code);
        } else {
            statement.bindNull(start + 4);
        }

        String type = container.getStringValue("type");
        if (type != null) {
            statement.bindString(start + 5, type);
        } else {
            statement.bindNull(start + 5);
        }

        // color, locationPolicy and state are read as ints, and created and modified as longs,
        // matching the types registered in the constructor.
        statement.bindLong(start + 6, container.getIntValue("color"));
        statement.bindLong(start + 7, container.getLngValue("created"));
        statement.bindLong(start + 8, container.getLngValue("modified"));
        statement.bindLong(start + 9, container.getIntValue("locationPolicy"));
        String remoteID = container.getStringValue("remoteID");
        if (remoteID != null) {
            statement.bindString(start + 10, remoteID);
        } else {
            statement.bindNull(start + 10);
        }

        statement.bindLong(start + 11, container.getIntValue("state"));
    }

    /**
     * Mirrors bindToInsertStatement key by key but writes into ContentValues under each property's
     * cursor key. A null string becomes an explicit putNull, so the column is present and set to
     * NULL rather than left out of the values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<BarcodeEntity, ?> container) {
        values.put(BarcodeProperties.order.getCursorKey(), container.getIntValue("order"));
        String name = container.getStringValue("name");
        if (name != null) {
            values.put(BarcodeProperties.name.getCursorKey(), name);
        } else {
            values.putNull(BarcodeProperties.name.getCursorKey());
        }

        String filename = container.getStringValue("filename");
        if (filename != null) {
            values.put(BarcodeProperties.filename.getCursorKey(), filename);
        } else {
            values.putNull(BarcodeProperties.filename.getCursorKey());
        }

        String code = container.getStringValue("code");
        if (code != null) {
            values.put(BarcodeProperties.code.getCursorKey(), code);
        } else {
            values.putNull(BarcodeProperties.code.getCursorKey());
        }

        String type = container.getStringValue("type");
        if (type != null) {
            values.put(BarcodeProperties.type.getCursorKey(), type);
        } else {
            values.putNull(BarcodeProperties.type.getCursorKey());
        }

        values.put(BarcodeProperties.color.getCursorKey(), container.getIntValue("color"));
        values.put(BarcodeProperties.created.getCursorKey(), container.getLngValue("created"));
        values.put(BarcodeProperties.modified.getCursorKey(), container.getLngValue("modified"));
        values.put(BarcodeProperties.locationPolicy.getCursorKey(), container.getIntValue("locationPolicy"));
        String remoteID = container.getStringValue("remoteID");
        if (remoteID != null) {
            values.put(BarcodeProperties.remoteID.getCursorKey(), remoteID);
        } else {
            values.putNull(BarcodeProperties.remoteID.getCursorKey());
        }

        values.put(BarcodeProperties.state.getCursorKey(), container.getIntValue("state"));
    }

    /**
     * Binds the id to slot 1 and offsets every other column by one, giving the id-first order that
     * getAllColumnProperties also lists.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<BarcodeEntity, ?> container) {
        statement.bindLong(1, container.getLngValue("id"));
        this.bindToInsertStatement(statement, container, 1);
    }

    /**
     * An id of zero or less counts as not stored, and the method returns false without running a
     * query. Otherwise the row count matching getPrimaryConditionClause decides: for example, id 7
     * with one matching row gives true.
     */
    @Override
    public final boolean exists(ModelContainer<BarcodeEntity, ?> container,
            DatabaseWrapper databaseWrapper) {
        // counts the rows matching the primary key
        return container.getLngValue("id") > 0L && new Select(Method.count()).from(BarcodeEntity.class)
                .where(getPrimaryConditionClause(container)).count(databaseWrapper) > 0L;
    }

    /**
     * The primary key is id alone, so the clause holds one equality, such as id = 7; exists builds
     * its count query from it.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<BarcodeEntity, ?> container) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(BarcodeProperties.id.is(container.getLngValue("id")));
        return clause;
    }

    /**
     * Copies one cursor row into the container, looking up each column by its unquoted name. A
     * column the cursor lacks (index -1) and a column holding SQL NULL are both sent to
     * putDefault, so a cursor that selects only some columns still fills every key.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<BarcodeEntity, ?> container) {
        // The -1 check comes before isNull in each condition, so the && short-circuit means isNull
        // is never called with a missing index.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            container.put("id", cursor.getLong(index_id));
        } else {
            container.putDefault("id");
        }
        int index_order = cursor.getColumnIndex("order");
        if (index_order != -1 && !cursor.isNull(index_order)) {
            container.put("order", cursor.getInt(index_order));
        } else {
            container.putDefault("order");
        }
        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            container.put("name", cursor.getString(index_name));
        } else {
            container.putDefault("name");
        }
        int index_filename = cursor.getColumnIndex("filename");
        if (index_filename != -1 && !cursor.isNull(index_filename)) {
            container.put("filename", cursor.getString(index_filename));
        } else {
            container.putDefault("filename");
        }

        int index_code = cursor.getColumnIndex("code");
        if (index_code != -1 && !cursor.isNull(index_code)) {
            container.put("code", cursor.getString(index_code));
        } else {
            container.putDefault("code");
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            container.put("type", cursor.getString(index_type));
        } else {
            container.putDefault("type");
        }
        int index_color = cursor.getColumnIndex("color");
        if (index_color != -1 && !cursor.isNull(index_color)) {
            container.put("color", cursor.getInt(index_color));
        } else {
            container.putDefault("color");
        }
        int index_created = cursor.getColumnIndex("created");
        if (index_created != -1 && !cursor.isNull(index_created)) {
            container.put("created", cursor.getLong(index_created));
        } else {
            container.putDefault("created");
        }
        int index_modified = cursor.getColumnIndex("modified");
        if (index_modified != -1 && !cursor.isNull(index_modified)) {
            container.put("modified", cursor.getLong(index_modified));
        } else {
            container.putDefault("modified");
        }
        int index_locationPolicy = cursor.getColumnIndex("locationPolicy");
        if (index_locationPolicy != -1 && !cursor.isNull(index_locationPolicy)) {
            container.put("locationPolicy", cursor.getInt(index_locationPolicy));
        } else {
            container.putDefault("locationPolicy");
        }
        int index_remoteID = cursor.getColumnIndex("remoteID");
        if (index_remoteID != -1 && !cursor.isNull(index_remoteID)) {
            container.put("remoteID", cursor.getString(index_remoteID));
        } else {
            container.putDefault("remoteID");
        }
        int index_state = cursor.getColumnIndex("state");
        if (index_state != -1 && !cursor.isNull(index_state)) {
            container.put("state", cursor.getInt(index_state));
        } else {
            container.putDefault("state");
        }

    }

    /**
     * The foreign-key container carries only the id, the same key getPrimaryConditionClause
     * matches on, and none of the other columns.
     */
    @Override
    public final ForeignKeyContainer<BarcodeEntity> toForeignKeyContainer(BarcodeEntity model) {
        ForeignKeyContainer<BarcodeEntity> foreignKeyContainer =
                new ForeignKeyContainer<>(BarcodeEntity.class);
        foreignKeyContainer.put(BarcodeProperties.id, model.id);
        return foreignKeyContainer;
    }

    /**
     * Builds a new entity by reading every key back from the container, using the getter that
     * matches the type registered in the constructor. Keys that loadFromCursor filled with
     * putDefault come back as whatever default the container holds for them.
     */
    @Override
    public final BarcodeEntity toModel(ModelContainer<BarcodeEntity, ?> container) {
        BarcodeEntity model = new BarcodeEntity();
        model.id = container.getLngValue("id");
        model.order = container.getIntValue("order");
        model.name = container.getStringValue("name");
        model.filename = container.getStringValue("filename");
        model.code = container.getStringValue("code");
        model.type = container.getStringValue("type");
        model.color = container.getIntValue("color");
        model.created = container.getLngValue("created");
        model.modified = container.getLngValue("modified");
        model.locationPolicy = container.getIntValue("locationPolicy");
        model.remoteID = container.getStringValue("remoteID");
        model.state = container.getIntValue("state");
        return model;
    }

    /**
     * The table name is returned already wrapped in backticks, the same quoting that
     * BarcodeProperties.getProperty matches column names against.
     */
    @Override
    public final String getTableName() {
        return "`Barcode`";
    }
}
