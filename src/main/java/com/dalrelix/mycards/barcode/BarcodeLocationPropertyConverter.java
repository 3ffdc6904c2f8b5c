package com.dalrelix.mycards.barcode;

import c.d.a.a.d.a_2;
import c.d.a.a.e.a.a.c_2;

/**
 * Resolves a column name through BarcodeLocationProperties. An unknown name throws
 * IllegalArgumentException.
 */
final class BarcodeLocationPropertyConverter implements a_2 {
    public c_2 fromName(String str) {
        return BarcodeLocationProperties.getProperty(str);
    }
}
