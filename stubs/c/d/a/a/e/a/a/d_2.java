package c.d.a.a.e.a.a;

/**
 * Stand-in for DBFlow's IntProperty (short name): an INTEGER column held as int.
 */
public class d_2 extends a_2 {
    public d_2(Class<?> table, String name) {
        super(table, name);
    }

    /** greaterThan. */
    public c.d.a.a.e.a.d_2 a(int value) {
        return compare(" > ?", value);
    }

    /** is (equals). */
    public c.d.a.a.e.a.d_2 b(int value) {
        return compare(" = ?", value);
    }
}
