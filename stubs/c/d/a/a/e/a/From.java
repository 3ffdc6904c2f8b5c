package c.d.a.a.e.a;

import java.util.List;

/**
 * Stand-in for DBFlow's From: the table a select or delete works on.
 */
public class From<T> {
    final q select;
    final Class<T> table;

    /** select is null for a delete. */
    From(q select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    /** where. */
    public s<T> a(o... conditions) {
        return new s<>(this).a(conditions);
    }

    public s<T> where(o... conditions) {
        return a(conditions);
    }

    /** orderBy. */
    public s<T> a(n orderBy) {
        return new s<>(this).a(orderBy);
    }

    /** queryList. */
    public List<T> d() {
        return new s<>(this).d();
    }

    /** execute: deletes every row of the table. */
    public void a() {
        new s<>(this).delete();
    }
}
