/*
 * List row whose only state is the integer ID from its constructor. It reports view type 6.
 */
package com.dalrelix.mycards.adapters.barcode;

public class FooterItem implements BarcodeListItem {

    private int id;

    FooterItem(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class check means a subclass, or another row type with the same ID, is never
        // equal.
        if (FooterItem.class != obj.getClass())
            return false;

        return ((FooterItem) obj).getItemID() == getItemID();
    }

    @Override
    public int getItemID() {
        return id;
    }

    @Override
    public int getViewType() {
        return 6;
    }
}
