package com.dalrelix.mycards.barcode;

import c.d.a.a.d.a_2;
import c.d.a.a.e.a.a.c_2;
import c.d.a.a.e.a.a.d_2;
import c.d.a.a.e.a.a.e_2;
import c.d.a.a.e.a.a.g_2;

/**
 * Column properties for the `Barcode` table. Their names must match the keys in BarcodeAdapter2's
 * column map.
 */
public final class BarcodeProperties {

  public static final a_2 PROPERTY_CONVERTER = new PropertyNameConverter();
  public static final e_2 id = new e_2(BarcodeEntity.class, "id");

  public static final d_2 order = new d_2(BarcodeEntity.class, "order");

  public static final g_2<String> name = new g_2<String>(BarcodeEntity.class, "name");

  public static final g_2<String> filename = new g_2<String>(BarcodeEntity.class, "filename");

  public static final g_2<String> code = new g_2<String>(BarcodeEntity.class, "code");

  public static final g_2<String> type = new g_2<String>(BarcodeEntity.class, "type");

  public static final d_2 color = new d_2(BarcodeEntity.class, "color");

  public static final e_2 created = new e_2(BarcodeEntity.class, "created");

  public static final e_2 modified = new e_2(BarcodeEntity.class, "modified");

  public static final d_2 locationPolicy = new d_2(BarcodeEntity.class, "locationPolicy");

  public static final g_2<String> remoteID = new g_2<String>(BarcodeEntity.class, "remoteID");

  public static final d_2 state = new d_2(BarcodeEntity.class, "state");

  /**
   * Lists the same twelve columns in the same order as the adapter's column map. A new array is
   * built on every call, so a caller may modify it without affecting others.
   */
  public static final c_2[] getAllColumnProperties() {
    return new c_2[]{id, order, name, filename, code, type, color, created, modified, locationPolicy, remoteID, state};
  }

  /**
   * The switch matches only backtick-wrapped names such as `order`, so the name must be in that
   * form after the call on the next line. Any other name, including a column of another table,
   * throws.
   */
  public static c.d.a.a.e.a.a.a_2 getProperty(String columnName) {
    columnName = c.d.a.a.e.e_2.d(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`order`": {
        return order;
      }
      case "`name`": {
        return name;
      }
      case "`filename`": {
        return filename;
      }
      case "`code`": {
        return code;
      }
      case "`type`": {
        return type;
      }
      case "`color`": {
        return color;
      }
      case "`created`": {
        return created;
      }
      case "`modified`": {
        return modified;
      }
      case "`locationPolicy`": {
        return locationPolicy;
      }
      case "`remoteID`": {
        return remoteID;
      }
      case "`state`": {
        return state;
      }
      default: {
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
 }
}
