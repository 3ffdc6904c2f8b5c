package c.d.a.a.e.a.a;

/**
 * Stand-in for DBFlow's LongProperty (short name): an INTEGER column held as long.
 */
public class e_2 extends a_2 {
    public e_2(Class<?> table, String name) {
        super(table, name);
    }

    /** is (equals). */
    public c.d.a.a.e.a.d_2 a(long value) {
        return compare(" = ?", value);
    }

    public c.d.a.a.e.a.d_2 eq(long value) {
        return a(value);
    }
}
