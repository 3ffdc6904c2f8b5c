package c.d.a.a.e.a;

/**
 * Stand-in for DBFlow's NameAlias: the quoted name of a column a condition is built on.
 */
public final class NameAlias {
    final String name;

    public NameAlias(String name) {
        this.name = name;
    }
}
