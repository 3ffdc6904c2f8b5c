package c.d.a.a.e.a.a;

/**
 * Stand-in for DBFlow's Property (short name): a column holding values of type T.
 */
public class g_2<T> extends a_2 {
    public g_2(Class<?> table, String name) {
        super(table, name);
    }

    /** is (equals). */
    public c.d.a.a.e.a.d_2 a(T value) {
        return compare(" = ?", value);
    }
}
