package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's ConditionGroup: conditions joined with AND.
 */
public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    /**
     * Unlike DBFlow, which writes each value into the SQL text, this stub collects values in args
     * for "?" parameters.
     */
    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        sql.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        sql.append(')');
    }
}
