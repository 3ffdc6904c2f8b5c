package c.d.a.a.e.a.a;

/**
 * Stand-in for DBFlow's IProperty (short name): a column or expression a query can name.
 */
public interface c_2 {
    /** The column or expression as written in SQL. */
    String a();
}
