package c.d.a.a.d;

import c.d.a.a.e.a.a.c_2;

/**
 * Stand-in for DBFlow's content-provider PropertyConverter (short name): turns a column name into
 * the table's property.
 */
public interface a_2 {
    c_2 fromName(String name);
}
