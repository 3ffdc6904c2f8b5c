/*
 * Declares one typed DBFlow property per BarcodeLocation column and resolves a column name to its
 * property. getAllColumnProperties gives them in table order: id, barCodeID, lat, lng, name.
 * getProperty first brings the name to backtick-quoted form, then maps it to that same index and
 * returns the property. PROPERTY_CONVERTER exposes the same lookup through
 * BarcodeLocationPropertyConverter.
 */
package com.dalrelix.mycards.barcode;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class BarcodeLocationProperties {
    public static final PropertyConverter PROPERTY_CONVERTER = new BarcodeLocationPropertyConverter();

    public static final LongProperty id = new LongProperty(BarcodeLocation.class, "id");
    public static final LongProperty barCodeID = new LongProperty(BarcodeLocation.class, "barCodeID");
    public static final DoubleProperty lat = new DoubleProperty(BarcodeLocation.class, "lat");
    public static final DoubleProperty lng = new DoubleProperty(BarcodeLocation.class, "lng");
    public static final Property<String> name = new Property<>(BarcodeLocation.class, "name");

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, barCodeID, lat, lng, name};
    }

    /**
     * The case labels are backtick-quoted, so quoteIfNeeded lets both lat and `lat` match. The
     * index found in the first switch picks the property in the second; a name that matches no
     * label gets -1 and ends in IllegalArgumentException.
     */
    public static BaseProperty getProperty(String column) {
        int index;
        String columnName = QueryBuilder.quoteIfNeeded(column);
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
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
