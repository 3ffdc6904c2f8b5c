package c.d.a.a.e.a;

import c.d.a.a.e.a.a.c_2;

/**
 * Stand-in for DBFlow's Select (short name): the selected columns, all of them when none are given.
 */
public class q {
    final String columns;

    public q(c_2... properties) {
        columns = properties.length == 0 ? "*" : join(properties);
    }

    static String join(c_2[] properties) {
        StringBuilder sql = new StringBuilder();
        for (c_2 property : properties) {
            sql.append(sql.length() == 0 ? "" : ",").append(property.a());
        }
        return sql.toString();
    }

    /** from. */
    public <T> From<T> a(Class<T> table) {
        return new From<>(this, table);
    }

    public <T> From<T> from(Class<T> table) {
        return a(table);
    }
}
