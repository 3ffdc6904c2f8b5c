package c.d.a.a.e.a;

import c.d.a.a.e.a.a.c_2;

/**
 * Stand-in for DBFlow's SQLite (short name): where select and delete statements start.
 */
public final class p {
    private p() {
    }

    /** select. */
    public static q a(c_2... properties) {
        return new q(properties);
    }

    /** delete. */
    public static <T> From<T> a(Class<T> table) {
        return new From<>(null, table);
    }
}
