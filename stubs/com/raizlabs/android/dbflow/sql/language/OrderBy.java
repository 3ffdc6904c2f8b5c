package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow's OrderBy: one ORDER BY term.
 */
public class OrderBy {
    final String term;

    private OrderBy(String term) {
        this.term = term;
    }

    public static OrderBy fromString(String term) {
        return new OrderBy(term);
    }
}
