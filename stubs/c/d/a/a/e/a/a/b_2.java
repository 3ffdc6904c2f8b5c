package c.d.a.a.e.a.a;

/**
 * Stand-in for DBFlow's DoubleProperty (short name): a REAL column.
 */
public class b_2 extends a_2 {
    public b_2(Class<?> table, String name) {
        super(table, name);
    }
}
