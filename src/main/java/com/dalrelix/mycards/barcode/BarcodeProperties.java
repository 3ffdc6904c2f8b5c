/*
 * Declares one typed DBFlow property per column of the Barcode table and resolves column names
 * back to those properties, either directly through getProperty or through the shared
 * PROPERTY_CONVERTER. getAllColumnProperties lists the id first, then the remaining columns in the
 * order BarcodeContainerAdapter binds them.
 */
package com.dalrelix.mycards.barcode;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties for the `Barcode` table. Their names must match the keys in
 * BarcodeContainerAdapter's column map.
 */
public final class BarcodeProperties {

  /**
   * A single shared converter whose fromName forwards to getProperty below.
   */
  public static final PropertyConverter PROPERTY_CONVERTER = new BarcodePropertyConverter();
  public static final LongProperty id = new LongProperty(BarcodeEntity.class, "id");

  public static final IntProperty order = new IntProperty(BarcodeEntity.class, "order");

  public static final Property<String> name = new Property<String>(BarcodeEntity.class, "name");

  public static final Property<String> filename = new Property<String>(BarcodeEntity.class, "filename");

  public static final Property<String> code = new Property<String>(BarcodeEntity.class, "code");

  public static final Property<String> type = new Property<String>(BarcodeEntity.class, "type");

  public static final IntProperty color = new IntProperty(BarcodeEntity.class, "color");

  public static final LongProperty created = new LongProperty(BarcodeEntity.class, "created");

  public static final LongProperty modified = new LongProperty(BarcodeEntity.class, "modified");

  public static final IntProperty locationPolicy = new IntProperty(BarcodeEntity.class, "locationPolicy");

  public static final Property<String> remoteID = new Property<String>(BarcodeEntity.class, "remoteID");

  public static final IntProperty state = new IntProperty(BarcodeEntity.class, "state");

  /**
   * Builds a fresh array on each call, so a caller can change it without touching the static
   * fields. Its order matches statement slots 1 to 12 as bound by bindToStatement.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id, order, name, filename, code, type, color, created, modified, locationPolicy, remoteID, state};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting the name first lets both plain and backtick-quoted names reach the quoted cases, so
    // "color" and "`color`" both return color. The string switch is case-sensitive, so "Color"
    // matches nothing.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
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
      // Any name not listed, such as a column of another table or a name in a different letter
      // case, ends here with an exception rather than a null result.
      default: {
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
 }
}
