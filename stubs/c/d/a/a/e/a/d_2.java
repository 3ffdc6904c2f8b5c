package c.d.a.a.e.a;

import java.util.List;

/**
 * Stand-in for DBFlow's Condition (short name): one column compared with a value.
 */
public class d_2 implements o {
    private final String column;
    private String operation;
    private Object value;

    private d_2(String column) {
        this.column = column;
    }

    /** column. */
    public static d_2 a(NameAlias alias) {
        return new d_2(alias.name);
    }

    /** is (equals). */
    public d_2 a(Object value) {
        return operation(" = ?", value);
    }

    /** Sets the comparison; a "?" in it takes value as its parameter. */
    public d_2 operation(String operation, Object value) {
        this.operation = operation;
        this.value = value;
        return this;
    }

    @Override
    public void appendTo(StringBuilder sql, List<String> args) {
        sql.append(column).append(operation);
        if (operation.contains("?")) {
            args.add(String.valueOf(value));
        }
    }
}
