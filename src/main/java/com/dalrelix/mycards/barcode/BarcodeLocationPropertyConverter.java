/*
 * Adapts BarcodeLocationProperties.getProperty to the PropertyConverter interface, so unknown
 * column names throw IllegalArgumentException here too.
 */
package com.dalrelix.mycards.barcode;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

final class BarcodeLocationPropertyConverter implements PropertyConverter {
    public IProperty fromName(String columnName) {
        return BarcodeLocationProperties.getProperty(columnName);
    }
}
