package com.raizlabs.android.dbflow.sql.language;

import c.d.a.a.e.a.a.c_2;
import c.d.a.a.e.a.p;
import c.d.a.a.e.a.q;

/**
 * Stand-in for DBFlow's SQLite under its real name, as the widget provider calls it; the work is
 * done by the short-named classes beside the rest of the stand-in.
 */
public final class SQLite {
    private SQLite() {
    }

    public static q select(c_2... properties) {
        return p.a(properties);
    }
}
