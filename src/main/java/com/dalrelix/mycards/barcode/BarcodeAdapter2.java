package com.dalrelix.mycards.barcode;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps BarcodeEntity to the `Barcode` table. It has twelve columns, and id is the only column used
 * to identify a row.
 */
public final class BarcodeAdapter2 extends ModelContainerAdapter<BarcodeEntity> {

    public BarcodeAdapter2(DatabaseHolder databaseDefinition, DatabaseDefinition holderDefinition) {
        super(holderDefinition);
        // These keys must match the names passed to the wrapper throughout this class. Numeric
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
     * This builds the full row. It writes id first, then the eleven non-key columns from
     * bindToInsertValues, which leaves id out.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<BarcodeEntity, ?> wrapper) {
        values.put(BarcodeProperties.id.getCursorKey(), wrapper.getLngValue("id"));
        this.bindToInsertValues(values, wrapper);
    }

    /**
     * Binds the eleven non-key columns at start+1 through start+11, in column-map order, without
     * id. With start 0, order lands at 1 and state at 11. bindToStatement passes 1, so the same
     * columns shift to 2 through 12, behind id.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<BarcodeEntity, ?> wrapper, int start) {
        statement.bindLong(start + 1, wrapper.getIntValue("order"));
        // A null string goes through the position-only call instead of the value call. Either way
        // the slot is bound, so later positions keep their numbers.
        String name = wrapper.getStringValue("name");
        if (name != null) {
            statement.bindString(start + 2, name);
        } else {
            statement.bindNull(start + 2);
        }

        String filename = wrapper.getStringValue("filename");
        if (filename != null) {
            statement.bindString(start + 3, filename);
        } else {
            statement.bindNull(start + 3);
        }

        String code = wrapper.getStringValue("code");
        if (code != null) {
            statement.bindString(start + 4, code);
        } else {
            statement.bindNull(start + 4);
        }

        String type = wrapper.getStringValue("type");
        if (type != null) {
            statement.bindString(start + 5, type);
        } else {
            statement.bindNull(start + 5);
        }

        statement.bindLong(start + 6, wrapper.getIntValue("color"));
        statement.bindLong(start + 7, wrapper.getLngValue("created"));
        statement.bindLong(start + 8, wrapper.getLngValue("modified"));
        statement.bindLong(start + 9, wrapper.getIntValue("locationPolicy"));
        String remoteID = wrapper.getStringValue("remoteID");
        if (remoteID != null) {
            statement.bindString(start + 10, remoteID);
        } else {
            statement.bindNull(start + 10);
        }

        statement.bindLong(start + 11, wrapper.getIntValue("state"));
    }

    /**
     * Every non-key column is written, including nulls. putNull keeps the key present, so the
     * column is set to NULL rather than left out of the values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<BarcodeEntity, ?> wrapper) {
        values.put(BarcodeProperties.order.getCursorKey(), wrapper.getIntValue("order"));
        String name = wrapper.getStringValue("name");
        if (name != null) {
            values.put(BarcodeProperties.name.getCursorKey(), name);
        } else {
            values.putNull(BarcodeProperties.name.getCursorKey());
        }

        String filename = wrapper.getStringValue("filename");
        if (filename != null) {
            values.put(BarcodeProperties.filename.getCursorKey(), filename);
        } else {
            values.putNull(BarcodeProperties.filename.getCursorKey());
        }

        String code = wrapper.getStringValue("code");
        if (code != null) {
            values.put(BarcodeProperties.code.getCursorKey(), code);
        } else {
            values.putNull(BarcodeProperties.code.getCursorKey());
        }

        String type = wrapper.getStringValue("type");
        if (type != null) {
            values.put(BarcodeProperties.type.getCursorKey(), type);
        } else {
            values.putNull(BarcodeProperties.type.getCursorKey());
        }

        values.put(BarcodeProperties.color.getCursorKey(), wrapper.getIntValue("color"));
        values.put(BarcodeProperties.created.getCursorKey(), wrapper.getLngValue("created"));
        values.put(BarcodeProperties.modified.getCursorKey(), wrapper.getLngValue("modified"));
        values.put(BarcodeProperties.locationPolicy.getCursorKey(), wrapper.getIntValue("locationPolicy"));
        String remoteID = wrapper.getStringValue("remoteID");
        if (remoteID != null) {
            values.put(BarcodeProperties.remoteID.getCursorKey(), remoteID);
        } else {
            values.putNull(BarcodeProperties.remoteID.getCursorKey());
        }

        values.put(BarcodeProperties.state.getCursorKey(), wrapper.getIntValue("state"));
    }

    /**
     * id takes position 1, so the remaining columns must start at offset 1. Changing either number
     * misaligns every later bind.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<BarcodeEntity, ?> wrapper) {
        statement.bindLong(1, wrapper.getLngValue("id"));
        this.bindToInsertStatement(statement, wrapper, 1);
    }

    /**
     * An id of zero or below counts as not existing and skips the query entirely. Only a positive
     * id is looked up.
     */
    @Override
    public final boolean exists(ModelContainer<BarcodeEntity, ?> wrapper,
            DatabaseWrapper databaseWrapper) {
        // counts the rows matching the primary key
        return wrapper.getLngValue("id") > 0L && new Select(Method.count(new IProperty[0])).from(BarcodeEntity.class)
                .where(new SQLCondition[]{getPrimaryConditionClause(wrapper)}).count(databaseWrapper) > 0L;
    }

    /**
     * The condition uses id alone; no other column plays a part in matching the row.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<BarcodeEntity, ?> wrapper) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(BarcodeProperties.id.is(wrapper.getLngValue("id")));
        return clause;
    }

    /**
     * A column missing from the cursor (getColumnIndex gives -1) or holding NULL takes the else
     * branch. This way a cursor with only some of the columns still loads, and an invalid index is
     * never read.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<BarcodeEntity, ?> wrapper) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            wrapper.put("id", cursor.getLong(index_id));
        } else {
            wrapper.putDefault("id");
        }
        int index_order = cursor.getColumnIndex("order");
        if (index_order != -1 && !cursor.isNull(index_order)) {
            wrapper.put("order", cursor.getInt(index_order));
        } else {
            wrapper.putDefault("order");
        }
        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            wrapper.put("name", cursor.getString(index_name));
        } else {
            wrapper.putDefault("name");
        }
        int index_filename = cursor.getColumnIndex("filename");
        if (index_filename != -1 && !cursor.isNull(index_filename)) {
            wrapper.put("filename", cursor.getString(index_filename));
        } else {
            wrapper.putDefault("filename");
        }

        int index_code = cursor.getColumnIndex("code");
        if (index_code != -1 && !cursor.isNull(index_code)) {
            wrapper.put("code", cursor.getString(index_code));
        } else {
            wrapper.putDefault("code");
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            wrapper.put("type", cursor.getString(index_type));
        } else {
            wrapper.putDefault("type");
        }
        int index_color = cursor.getColumnIndex("color");
        if (index_color != -1 && !cursor.isNull(index_color)) {
            wrapper.put("color", cursor.getInt(index_color));
        } else {
            wrapper.putDefault("color");
        }
        int index_created = cursor.getColumnIndex("created");
        if (index_created != -1 && !cursor.isNull(index_created)) {
            wrapper.put("created", cursor.getLong(index_created));
        } else {
            wrapper.putDefault("created");
        }
        int index_modified = cursor.getColumnIndex("modified");
        if (index_modified != -1 && !cursor.isNull(index_modified)) {
            wrapper.put("modified", cursor.getLong(index_modified));
        } else {
            wrapper.putDefault("modified");
        }
        int index_locationPolicy = cursor.getColumnIndex("locationPolicy");
        if (index_locationPolicy != -1 && !cursor.isNull(index_locationPolicy)) {
            wrapper.put("locationPolicy", cursor.getInt(index_locationPolicy));
        } else {
            wrapper.putDefault("locationPolicy");
        }
        int index_remoteID = cursor.getColumnIndex("remoteID");
        if (index_remoteID != -1 && !cursor.isNull(index_remoteID)) {
            wrapper.put("remoteID", cursor.getString(index_remoteID));
        } else {
            wrapper.putDefault("remoteID");
        }
        int index_state = cursor.getColumnIndex("state");
        if (index_state != -1 && !cursor.isNull(index_state)) {
            wrapper.put("state", cursor.getInt(index_state));
        } else {
            wrapper.putDefault("state");
        }

    }

    /**
     * Only id is put into the container. A null model throws NullPointerException on the field
     * read.
     */
    @Override
    public final ForeignKeyContainer<BarcodeEntity> toForeignKeyContainer(BarcodeEntity model) {
        ForeignKeyContainer<BarcodeEntity> foreignKeyContainer =
                new ForeignKeyContainer(BarcodeEntity.class);
        foreignKeyContainer.put(BarcodeProperties.id, model.id);
        return foreignKeyContainer;
    }

    /**
     * Builds a new entity on every call and copies all twelve columns, id included.
     */
    @Override
    public final BarcodeEntity toModel(ModelContainer<BarcodeEntity, ?> wrapper) {
        BarcodeEntity model = new BarcodeEntity();
        model.id = wrapper.getLngValue("id");
        model.order = wrapper.getIntValue("order");
        model.name = wrapper.getStringValue("name");
        model.filename = wrapper.getStringValue("filename");
        model.code = wrapper.getStringValue("code");
        model.type = wrapper.getStringValue("type");
        model.color = wrapper.getIntValue("color");
        model.created = wrapper.getLngValue("created");
        model.modified = wrapper.getLngValue("modified");
        model.locationPolicy = wrapper.getIntValue("locationPolicy");
        model.remoteID = wrapper.getStringValue("remoteID");
        model.state = wrapper.getIntValue("state");
        return model;
    }

    /**
     * The backtick quoting matches the quoted column names that getProperty accepts.
     */
    @Override
    public final String getTableName() {
        return "`Barcode`";
    }
}
