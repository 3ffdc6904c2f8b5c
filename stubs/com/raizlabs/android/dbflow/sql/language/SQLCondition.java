package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow's SQLCondition: a part of a WHERE clause.
 */
public interface SQLCondition {
    /** Appends this condition's SQL, and the values of its "?" parameters in order. */
    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
