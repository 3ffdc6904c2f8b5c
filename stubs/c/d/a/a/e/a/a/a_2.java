package c.d.a.a.e.a.a;

import c.d.a.a.e.a.NameAlias;

/**
 * Stand-in for DBFlow's BaseProperty (short name): one column of a table, and the conditions on it.
 */
public abstract class a_2 implements c_2 {
    private final String name;

    protected a_2(Class<?> table, String name) {
        this.name = name;
    }

    /** getCursorKey: the quoted column name, as used in SQL and as a ContentValues key. */
    @Override
    public String a() {
        return c.d.a.a.e.e_2.d(name);
    }

    /** getNameAlias: the column as a condition names it. */
    public NameAlias g() {
        return new NameAlias(a());
    }

    /** isNotNull. */
    public c.d.a.a.e.a.d_2 b() {
        return compare(" IS NOT NULL", null);
    }

    /** A condition comparing this column; a "?" in operation takes value as its parameter. */
    protected c.d.a.a.e.a.d_2 compare(String operation, Object value) {
        return c.d.a.a.e.a.d_2.a(g()).operation(operation, value);
    }
}
