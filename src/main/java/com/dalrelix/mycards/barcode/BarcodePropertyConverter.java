/*
 * Resolves column names to Barcode table properties by forwarding each name to
 * BarcodeProperties.getProperty, which throws on unknown names.
 */
package com.dalrelix.mycards.barcode;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

final class BarcodePropertyConverter implements PropertyConverter {

    @Override
    public IProperty fromName(String columnName) {
        return BarcodeProperties.getProperty(columnName);
    }
}
