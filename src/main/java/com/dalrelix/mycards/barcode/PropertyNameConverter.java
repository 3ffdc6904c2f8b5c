package com.dalrelix.mycards.barcode;

import c.d.a.a.d.a_2;
import c.d.a.a.e.a.a.c_2;

/**
 * Delegates to getProperty, so an unknown column name throws IllegalArgumentException.
 */
final class PropertyNameConverter implements a_2 {

    @Override
    public c_2 fromName(String withoutRaiColons) {
        return BarcodeProperties.getProperty(withoutRaiColons);
    }
}
