package c.d.a.a.e;

/**
 * Stand-in for DBFlow's SQLiteType (short name): the column types a migration can add.
 */
public enum g_2 {
    TEXT
}
