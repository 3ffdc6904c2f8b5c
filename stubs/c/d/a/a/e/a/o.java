package c.d.a.a.e.a;

import java.util.List;

/**
 * Stand-in for DBFlow's SQLCondition (short name): a part of a WHERE clause.
 */
public interface o {
    /** Appends this condition's SQL, and the values of its "?" parameters in order. */
    void appendTo(StringBuilder sql, List<String> args);
}
