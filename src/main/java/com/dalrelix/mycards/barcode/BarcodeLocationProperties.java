package com.dalrelix.mycards.barcode;

import c.d.a.a.d.a_2;
import c.d.a.a.e.a.a.b_2;
import c.d.a.a.e.a.a.c_2;
import c.d.a.a.e.a.a.e_2;

/**
 * Holds one property per column of `BarcodeLocation`, in table order.
 */
public final class BarcodeLocationProperties {
    public static final a_2 PROPERTY_CONVERTER = new BarcodeLocationPropertyConverter();

    public static final e_2 id = new e_2(BarcodeLocation.class, "id");
    public static final e_2 barCodeID = new e_2(BarcodeLocation.class, "barCodeID");
    public static final b_2 lat = new b_2(BarcodeLocation.class, "lat");
    public static final b_2 lng = new b_2(BarcodeLocation.class, "lng");
    public static final c.d.a.a.e.a.a.g_2<String> name = new c.d.a.a.e.a.a.g_2<>(BarcodeLocation.class, "name");

    public static final c_2[] getAllColumnProperties() {
        // The order must match the table's column order: id, barCodeID, lat, lng, name.
        return new c_2[]{id, barCodeID, lat, lng, name};
    }

    public static c.d.a.a.e.a.a.a_2 getProperty(String str) {
        int index;
        // The cases compare against backtick-quoted names, so only input that comes out of this
        // call in that form will match.
        String columnName = c.d.a.a.e.e_2.d(str);
        // The first switch maps a name to its position in getAllColumnProperties, and the second
        // maps that position to the property. For example, "`lat`" gives 2, which returns lat.
        switch (columnName) {
            case "`name`":
                index = 4;
                break;
            case "`id`":
                index = 0;
                break;
            case "`lat`":
                index = 2;
                break;
            case "`lng`":
                index = 3;
                break;
            case "`barCodeID`":
                index = 1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                return id;
            case 1:
                return barCodeID;
            case 2:
                return lat;
            case 3:
                return lng;
            case 4:
                return name;
            // Any other name, including a column of another table, throws.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
