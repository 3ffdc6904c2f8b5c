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
 * Maps BarcodeEntity to the `Barcode` table. It has twelve columns, and id is the only column used
 * to identify a row.
 */
public final class BarcodeAdapter2 extends d_2<BarcodeEntity> {

    public BarcodeAdapter2(c_2 databaseDefinition, b_2 holderDefinition) {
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
    public final void bindToContentValues(ContentValues values, com.raizlabs.android.dbflow.structure.b.c_2<BarcodeEntity, ?> wrapper) {
        values.put(BarcodeProperties.id.getCursorKey(), wrapper.c("id"));
        this.bindToInsertValues(values, wrapper);
    }

    /**
     * Binds the eleven non-key columns at start+1 through start+11, in column-map order, without
     * id. With start 0, order lands at 1 and state at 11. bindToStatement passes 1, so the same
     * columns shift to 2 through 12, behind id.
     */
    @Override
    public final void bindToInsertStatement(f_2 statement, com.raizlabs.android.dbflow.structure.b.c_2<BarcodeEntity, ?> wrapper, int start) {
        statement.a(start + 1, wrapper.b("order"));
        // A null string goes through the position-only call instead of the value call. Either way
        // the slot is bound, so later positions keep their numbers.
        String name = wrapper.a("name");
        if (name != null) {
            statement.a(start + 2, name);
        } else {
            statement.a(start + 2);
        }

        String filename = wrapper.a("filename");
        if (filename != null) {
            statement.a(start + 3, filename);
        } else {
            statement.a(start + 3);
        }

        String code = wrapper.a("code");
        if (code != null) {
            statement.a(start + 4, code);
        } else {
            statement.a(start + 4);
        }

        String type = wrapper.a("type");
        if (type != null) {
            statement.a(start + 5, type);
        } else {
            statement.a(start + 5);
        }

        statement.a(start + 6, wrapper.b("color"));
        statement.a(start + 7, wrapper.c("created"));
        statement.a(start + 8, wrapper.c("modified"));
        statement.a(start + 9, wrapper.b("locationPolicy"));
        String remoteID = wrapper.a("remoteID");
        if (remoteID != null) {
            statement.a(start + 10, remoteID);
        } else {
            statement.a(start + 10);
        }

        statement.a(start + 11, wrapper.b("state"));
    }

    /**
     * Every non-key column is written, including nulls. putNull keeps the key present, so the
     * column is set to NULL rather than left out of the values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, com.raizlabs.android.dbflow.structure.b.c_2<BarcodeEntity, ?> wrapper) {
        values.put(BarcodeProperties.order.getCursorKey(), wrapper.b("order"));
        String name = wrapper.a("name");
        if (name != null) {
            values.put(BarcodeProperties.name.getCursorKey(), name);
        } else {
            values.putNull(BarcodeProperties.name.getCursorKey());
        }

        String filename = wrapper.a("filename");
        if (filename != null) {
            values.put(BarcodeProperties.filename.getCursorKey(), filename);
        } else {
            values.putNull(BarcodeProperties.filename.getCursorKey());
        }

        String code = wrapper.a("code");
        if (code != null) {
            values.put(BarcodeProperties.code.getCursorKey(), code);
        } else {
            values.putNull(BarcodeProperties.code.getCursorKey());
        }

        String type = wrapper.a("type");
        if (type != null) {
            values.put(BarcodeProperties.type.getCursorKey(), type);
        } else {
            values.putNull(BarcodeProperties.type.getCursorKey());
        }

        values.put(BarcodeProperties.color.getCursorKey(), wrapper.b("color"));
        values.put(BarcodeProperties.created.getCursorKey(), wrapper.c("created"));
        values.put(BarcodeProperties.modified.getCursorKey(), wrapper.c("modified"));
        values.put(BarcodeProperties.locationPolicy.getCursorKey(), wrapper.b("locationPolicy"));
        String remoteID = wrapper.a("remoteID");
        if (remoteID != null) {
            values.put(BarcodeProperties.remoteID.getCursorKey(), remoteID);
        } else {
            values.putNull(BarcodeProperties.remoteID.getCursorKey());
        }

        values.put(BarcodeProperties.state.getCursorKey(), wrapper.b("state"));
    }

    /**
     * id takes position 1, so the remaining columns must start at offset 1. Changing either number
     * misaligns every later bind.
     */
    @Override
    public final void bindToStatement(f_2 statement, com.raizlabs.android.dbflow.structure.b.c_2<BarcodeEntity, ?> wrapper) {
        statement.a(1, wrapper.c("id"));
        this.bindToInsertStatement(statement, wrapper, 1);
    }

    /**
     * An id of zero or below counts as not existing and skips the query entirely. Only a positive
     * id is looked up.
     */
    @Override
    public final boolean exists(com.raizlabs.android.dbflow.structure.b.c_2<BarcodeEntity, ?> wrapper,
            com.raizlabs.android.dbflow.structure.c.g_2 databaseWrapper) {
        // counts the rows matching the primary key
        return wrapper.c("id") > 0L && new Select(Method.count(new IProperty[0])).from(BarcodeEntity.class)
                .where(new SQLCondition[]{getPrimaryConditionClause(wrapper)}).count(databaseWrapper) > 0L;
    }

    /**
     * The condition uses id alone; no other column plays a part in matching the row.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.b.c_2<BarcodeEntity, ?> wrapper) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(BarcodeProperties.id.is(wrapper.c("id")));
        return clause;
    }

    /**
     * A column missing from the cursor (getColumnIndex gives -1) or holding NULL takes the else
     * branch. This way a cursor with only some of the columns still loads, and an invalid index is
     * never read.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.b.c_2<BarcodeEntity, ?> wrapper) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            wrapper.a("id", cursor.getLong(index_id));
        } else {
            wrapper.e("id");
        }
        int index_order = cursor.getColumnIndex("order");
        if (index_order != -1 && !cursor.isNull(index_order)) {
            wrapper.a("order", cursor.getInt(index_order));
        } else {
            wrapper.e("order");
        }
        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            wrapper.a("name", cursor.getString(index_name));
        } else {
            wrapper.e("name");
        }
        int index_filename = cursor.getColumnIndex("filename");
        if (index_filename != -1 && !cursor.isNull(index_filename)) {
            wrapper.a("filename", cursor.getString(index_filename));
        } else {
            wrapper.e("filename");
        }

        int index_code = cursor.getColumnIndex("code");
        if (index_code != -1 && !cursor.isNull(index_code)) {
            wrapper.a("code", cursor.getString(index_code));
        } else {
            wrapper.e("code");
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            wrapper.a("type", cursor.getString(index_type));
        } else {
            wrapper.e("type");
        }
        int index_color = cursor.getColumnIndex("color");
        if (index_color != -1 && !cursor.isNull(index_color)) {
            wrapper.a("color", cursor.getInt(index_color));
        } else {
            wrapper.e("color");
        }
        int index_created = cursor.getColumnIndex("created");
        if (index_created != -1 && !cursor.isNull(index_created)) {
            wrapper.a("created", cursor.getLong(index_created));
        } else {
            wrapper.e("created");
        }
        int index_modified = cursor.getColumnIndex("modified");
        if (index_modified != -1 && !cursor.isNull(index_modified)) {
            wrapper.a("modified", cursor.getLong(index_modified));
        } else {
            wrapper.e("modified");
        }
        int index_locationPolicy = cursor.getColumnIndex("locationPolicy");
        if (index_locationPolicy != -1 && !cursor.isNull(index_locationPolicy)) {
            wrapper.a("locationPolicy", cursor.getInt(index_locationPolicy));
        } else {
            wrapper.e("locationPolicy");
        }
        int index_remoteID = cursor.getColumnIndex("remoteID");
        if (index_remoteID != -1 && !cursor.isNull(index_remoteID)) {
            wrapper.a("remoteID", cursor.getString(index_remoteID));
        } else {
            wrapper.e("remoteID");
        }
        int index_state = cursor.getColumnIndex("state");
        if (index_state != -1 && !cursor.isNull(index_state)) {
            wrapper.a("state", cursor.getInt(index_state));
        } else {
            wrapper.e("state");
        }

    }

    /**
     * Only id is put into the container. A null model throws NullPointerException on the field
     * read.
     */
    @Override
    public final com.raizlabs.android.dbflow.structure.b.b_2<BarcodeEntity> toForeignKeyContainer(BarcodeEntity model) {
        com.raizlabs.android.dbflow.structure.b.b_2<BarcodeEntity> foreignKeyContainer =
                new com.raizlabs.android.dbflow.structure.b.b_2(BarcodeEntity.class);
        foreignKeyContainer.a(BarcodeProperties.id, model.id);
        return foreignKeyContainer;
    }

    /**
     * Builds a new entity on every call and copies all twelve columns, id included.
     */
    @Override
    public final BarcodeEntity toModel(com.raizlabs.android.dbflow.structure.b.c_2<BarcodeEntity, ?> wrapper) {
        BarcodeEntity model = new BarcodeEntity();
        model.id = wrapper.c("id");
        model.order = wrapper.b("order");
        model.name = wrapper.a("name");
        model.filename = wrapper.a("filename");
        model.code = wrapper.a("code");
        model.type = wrapper.a("type");
        model.color = wrapper.b("color");
        model.created = wrapper.c("created");
        model.modified = wrapper.c("modified");
        model.locationPolicy = wrapper.b("locationPolicy");
        model.remoteID = wrapper.a("remoteID");
        model.state = wrapper.b("state");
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
