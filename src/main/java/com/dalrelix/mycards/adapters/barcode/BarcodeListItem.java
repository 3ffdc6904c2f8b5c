/*
 * Gives mixed list rows an item ID and a view-type number.
 */
package com.dalrelix.mycards.adapters.barcode;

public interface BarcodeListItem {

    int getItemID();

    int getViewType();
}
