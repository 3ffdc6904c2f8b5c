package c.d.a.a.e.a;

import c.d.a.a.e.a.a.c_2;

/**
 * Stand-in for DBFlow's Method (short name): the SQL COUNT function as a selectable column.
 */
public class k implements c_2 {
    private final String sql;

    private k(String sql) {
        this.sql = sql;
    }

    /** count: of the given columns, or of all rows when none are given. */
    public static k a(c_2... properties) {
        return new k("COUNT(" + (properties.length == 0 ? "*" : q.join(properties)) + ")");
    }

    @Override
    public String a() {
        return sql;
    }
}
