package c.d.a.a.e;

/**
 * Stand-in for DBFlow's QueryBuilder (short name): quoting of names for SQL.
 */
public final class e_2 {
    private e_2() {
    }

    /** quoteIfNeeded: wraps a name in backticks unless it already is. */
    public static String d(String name) {
        return name.startsWith("`") ? name : "`" + name + "`";
    }
}
