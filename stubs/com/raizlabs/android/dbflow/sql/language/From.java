package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow's From: the table a select or delete works on.
 */
public class From<T> {
    final Select select;
    final Class<T> table;

    /** select is null for a delete. */
    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLCondition... conditions) {
        return new Where<>(this).and(conditions);
    }

    public Where<T> orderBy(OrderBy orderBy) {
        return new Where<>(this).orderBy(orderBy);
    }

    public List<T> queryList() {
        return new Where<>(this).queryList();
    }

    /** Deletes every row of the table. */
    public void execute() {
        new Where<>(this).delete();
    }
}
