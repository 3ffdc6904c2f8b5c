package c.d.a.a.e.a;

/**
 * Stand-in for DBFlow's OrderBy (short name): one ORDER BY term.
 */
public class n {
    final String term;

    private n(String term) {
        this.term = term;
    }

    /** fromString. */
    public static n a(String term) {
        return new n(term);
    }
}
