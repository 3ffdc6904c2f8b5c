/*
 * Maps BarcodeEntity objects to and from rows of the `Barcode` table for DBFlow's ModelAdapter.
 * Two write layouts share one binder. The 11-column insert query leaves id to autoincrement and
 * binds from position 1. The 12-column compiled query puts id at position 1 and shifts every other
 * column by one. ContentValues are filled the same way, with or without id. Rows are read back by
 * column name in loadFromCursor, and id is the only key: exists, getPrimaryConditionClause and
 * updateAutoIncrement all work on it.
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
 * The column order id, order, name, filename, code, type, color, created, modified,
 * locationPolicy, remoteID, state is repeated by hand in the binders, the two insert queries and
 * the creation query, so a column added or moved must be changed in all of them.
 */
public final class BarcodeAdapter extends ModelAdapter<BarcodeEntity> {
    @Override
    public final IProperty[] getAllColumnProperties() {
        return BarcodeProperties.getAllColumnProperties();
    }

    /**
     * The holder argument is unused; only the database definition reaches the superclass.
     */
    public BarcodeAdapter(DatabaseHolder holder, DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<BarcodeEntity> getModelClass() {
        return BarcodeEntity.class;
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return BarcodeProperties.getProperty(columnName);
    }

    /**
     * Writes id first and then the other eleven columns, so the result holds all 12 columns of the
     * row.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, BarcodeEntity barcodeEntity) {
        contentValues.put(BarcodeProperties.id.getCursorKey(), barcodeEntity.id);
        bindToInsertValues(contentValues, barcodeEntity);
    }

    /**
     * Binds the 11 non-id columns at positions start+1 to start+11. With start = 0 they fill the
     * 11 placeholders of getInsertStatementQuery; with start = 1 (from bindToStatement) order
     * lands at 2 and state at 12, after id at 1.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BarcodeEntity barcodeEntity, int start) {
        statement.bindLong(start + 1, barcodeEntity.order);
        // Each nullable String is bound with bindNull when null, so no position is
        // skipped and later values keep their slots.
        if (barcodeEntity.name != null) {
            statement.bindString(start + 2, barcodeEntity.name);
        } else {
            statement.bindNull(start + 2);
        }
        if (barcodeEntity.filename != null) {
            statement.bindString(start + 3, barcodeEntity.filename);
        } else {
            statement.bindNull(start + 3);
        }
        if (barcodeEntity.code != null) {
            statement.bindString(start + 4, barcodeEntity.code);
        } else {
            statement.bindNull(start + 4);
        }
        if (barcodeEntity.type != null) {
            statement.bindString(start + 5, barcodeEntity.type);
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, barcodeEntity.color);
        statement.bindLong(start + 7, barcodeEntity.created);
        statement.bindLong(start + 8, barcodeEntity.modified);
        statement.bindLong(start + 9, barcodeEntity.locationPolicy);
        if (barcodeEntity.remoteID != null) {
            statement.bindString(start + 10, barcodeEntity.remoteID);
        } else {
            statement.bindNull(start + 10);
        }
        statement.bindLong(start + 11, barcodeEntity.state);
    }

    /**
     * Leaves out id so the database can assign it. Null strings are put with putNull rather than
     * skipped, so the key is still present and the column is written as NULL.
     */
    public final void bindToInsertValues(ContentValues contentValues, BarcodeEntity barcodeEntity) {
        contentValues.put(BarcodeProperties.order.getCursorKey(), barcodeEntity.order);
        if (barcodeEntity.name != null) {
            contentValues.put(BarcodeProperties.name.getCursorKey(), barcodeEntity.name);
        } else {
            contentValues.putNull(BarcodeProperties.name.getCursorKey());
        }
        if (barcodeEntity.filename != null) {
            contentValues.put(BarcodeProperties.filename.getCursorKey(), barcodeEntity.filename);
        } else {
            contentValues.putNull(BarcodeProperties.filename.getCursorKey());
        }
        if (barcodeEntity.code != null) {
            contentValues.put(BarcodeProperties.code.getCursorKey(), barcodeEntity.code);
        } else {
            contentValues.putNull(BarcodeProperties.code.getCursorKey());
        }
        if (barcodeEntity.type != null) {
            contentValues.put(BarcodeProperties.type.getCursorKey(), barcodeEntity.type);
        } else {
            contentValues.putNull(BarcodeProperties.type.getCursorKey());
        }
        contentValues.put(BarcodeProperties.color.getCursorKey(), barcodeEntity.color);
        contentValues.put(BarcodeProperties.created.getCursorKey(), barcodeEntity.created);
        contentValues.put(BarcodeProperties.modified.getCursorKey(), barcodeEntity.modified);
        contentValues.put(BarcodeProperties.locationPolicy.getCursorKey(), barcodeEntity.locationPolicy);
        if (barcodeEntity.remoteID != null) {
            contentValues.put(BarcodeProperties.remoteID.getCursorKey(), barcodeEntity.remoteID);
        } else {
            contentValues.putNull(BarcodeProperties.remoteID.getCursorKey());
        }
        contentValues.put(BarcodeProperties.state.getCursorKey(), barcodeEntity.state);
    }

    /**
     * Full-row binding for getCompiledStatementQuery: id at position 1, then the remaining columns
     * at 2 to 12 through bindToInsertStatement with start = 1.
     */
    public final void bindToStatement(DatabaseStatement statement, BarcodeEntity barcodeEntity) {
        statement.bindLong(1, barcodeEntity.id);
        bindToInsertStatement(statement, barcodeEntity, 1);
    }

    /**
     * A new entity has id 0 (the same default loadFromCursor uses), so the id > 0 test answers
     * false without running the COUNT query. Otherwise the row exists when a count filtered on id
     * is above zero.
     */
    @Override
    public final boolean exists(BarcodeEntity barcodeEntity, DatabaseWrapper database) {
        return barcodeEntity.id > 0 && new Select(Method.count()).from(BarcodeEntity.class)
                .where(getPrimaryConditionClause(barcodeEntity)).count(database) > 0;
    }

    @Override
    public final Number getAutoIncrementingId(BarcodeEntity barcodeEntity) {
        return barcodeEntity.id;
    }

    /**
     * The primary condition is the single clause id = entity.id; exists and the base class's key
     * lookups rely on it.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(BarcodeEntity barcodeEntity) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(BarcodeProperties.id.is(barcodeEntity.id));
        return clause;
    }

    /**
     * Each column is found by name, so the cursor may hold columns in any order or only some of
     * them. A column that is absent (index -1) or SQL NULL resets the field to 0, 0L or null, so a
     * reused entity keeps no stale value.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, BarcodeEntity barcodeEntity) {
        int idIndex = cursor.getColumnIndex("id");
        if (idIndex != -1 && !cursor.isNull(idIndex)) {
            barcodeEntity.id = cursor.getLong(idIndex);
        } else {
            barcodeEntity.id = 0L;
        }
        // The cursor lookup uses the bare name "order", while the SQL strings quote it as `order`
        // because ORDER is an SQL keyword.
        int orderIndex = cursor.getColumnIndex("order");
        if (orderIndex != -1 && !cursor.isNull(orderIndex)) {
            barcodeEntity.order = cursor.getInt(orderIndex);
        } else {
            barcodeEntity.order = 0;
        }
        int nameIndex = cursor.getColumnIndex("name");
        if (nameIndex != -1 && !cursor.isNull(nameIndex)) {
            barcodeEntity.name = cursor.getString(nameIndex);
        } else {
            barcodeEntity.name = null;
        }
        int filenameIndex = cursor.getColumnIndex("filename");
        if (filenameIndex != -1 && !cursor.isNull(filenameIndex)) {
            barcodeEntity.filename = cursor.getString(filenameIndex);
        } else {
            barcodeEntity.filename = null;
        }
        int codeIndex = cursor.getColumnIndex("code");
        if (codeIndex != -1 && !cursor.isNull(codeIndex)) {
            barcodeEntity.code = cursor.getString(codeIndex);
        } else {
            barcodeEntity.code = null;
        }
        int typeIndex = cursor.getColumnIndex("type");
        if (typeIndex != -1 && !cursor.isNull(typeIndex)) {
            barcodeEntity.type = cursor.getString(typeIndex);
        } else {
            barcodeEntity.type = null;
        }
        int colorIndex = cursor.getColumnIndex("color");
        if (colorIndex != -1 && !cursor.isNull(colorIndex)) {
            barcodeEntity.color = cursor.getInt(colorIndex);
        } else {
            barcodeEntity.color = 0;
        }
        int createdIndex = cursor.getColumnIndex("created");
        if (createdIndex != -1 && !cursor.isNull(createdIndex)) {
            barcodeEntity.created = cursor.getLong(createdIndex);
        } else {
            barcodeEntity.created = 0L;
        }
        int modifiedIndex = cursor.getColumnIndex("modified");
        if (modifiedIndex != -1 && !cursor.isNull(modifiedIndex)) {
            barcodeEntity.modified = cursor.getLong(modifiedIndex);
        } else {
            barcodeEntity.modified = 0L;
        }
        int locationPolicyIndex = cursor.getColumnIndex("locationPolicy");
        if (locationPolicyIndex != -1 && !cursor.isNull(locationPolicyIndex)) {
            barcodeEntity.locationPolicy = cursor.getInt(locationPolicyIndex);
        } else {
            barcodeEntity.locationPolicy = 0;
        }
        int remoteIDIndex = cursor.getColumnIndex("remoteID");
        if (remoteIDIndex != -1 && !cursor.isNull(remoteIDIndex)) {
            barcodeEntity.remoteID = cursor.getString(remoteIDIndex);
        } else {
            barcodeEntity.remoteID = null;
        }
        int stateIndex = cursor.getColumnIndex("state");
        if (stateIndex != -1 && !cursor.isNull(stateIndex)) {
            barcodeEntity.state = cursor.getInt(stateIndex);
        } else {
            barcodeEntity.state = 0;
        }
    }

    @Override
    public final BarcodeEntity newInstance() {
        return new BarcodeEntity();
    }

    /**
     * Stores the key assigned by the database after an insert; longValue() converts whatever
     * Number type is passed in, for example an Integer 7 becomes 7L.
     */
    @Override
    public final void updateAutoIncrement(BarcodeEntity barcodeEntity, Number id) {
        barcodeEntity.id = id.longValue();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        StringBuilder sb = new StringBuilder("INSERT INTO ");
        sb.append(getTableName());
        // Twelve quoted columns and twelve placeholders, in the order bindToStatement binds them.
        sb.append("(`id`,`order`,`name`,`filename`,`code`,`type`,`color`,`created`,`modified`,`locationPolicy`,`remoteID`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
        return sb.toString();
    }

    /**
     * id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing keys to inserts that
     * leave id out. Backticks let `order` be used as a column name.
     */
    @Override
    public final String getCreationQuery() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append(getTableName());
        sb.append("(");
        sb.append("`id` INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("`order` INTEGER,");
        sb.append("`name` TEXT,");
        sb.append("`filename` TEXT,");
        sb.append("`code` TEXT,");
        sb.append("`type` TEXT,");
        sb.append("`color` INTEGER,");
        sb.append("`created` INTEGER,");
        sb.append("`modified` INTEGER,");
        sb.append("`locationPolicy` INTEGER,");
        sb.append("`remoteID` TEXT,");
        sb.append("`state` INTEGER");
        sb.append(");");
        return sb.toString();
    }

    @Override
    public final String getInsertStatementQuery() {
        // The table name is written out here rather than taken from getTableName, so both must be
        // kept the same.
        return "INSERT INTO `Barcode`(`order`,`name`,`filename`,`code`,`type`,`color`,`created`,`modified`,`locationPolicy`,`remoteID`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // The returned name already carries backticks and is appended as-is by the query builders
        // above.
        return "`Barcode`";
    }
}
