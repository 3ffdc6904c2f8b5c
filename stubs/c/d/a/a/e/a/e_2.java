package c.d.a.a.e.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's ConditionGroup (short name): conditions joined with AND.
 */
public class e_2 implements o {
    private final List<o> conditions = new ArrayList<>();

    /** clause. */
    public static e_2 t() {
        return new e_2();
    }

    /** and. */
    public e_2 a(o condition) {
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendTo(StringBuilder sql, List<String> args) {
        sql.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            conditions.get(i).appendTo(sql, args);
        }
        sql.append(')');
    }
}
