package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow's Condition: one column compared with a value.
 */
public class Condition implements SQLCondition {
    private final String column;
    private String operation;
    private Object value;

    private Condition(String column) {
        this.column = column;
    }

    public static Condition column(NameAlias alias) {
        return new Condition(alias.name);
    }

    /** Equals. */
    public Condition is(Object value) {
        return operation(" = ?", value);
    }

    /** Sets the comparison; a "?" in it takes value as its parameter. */
    public Condition operation(String operation, Object value) {
        this.operation = operation;
        this.value = value;
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        sql.append(column).append(operation);
        if (operation.contains("?")) {
            args.add(String.valueOf(value));
        }
    }
}
