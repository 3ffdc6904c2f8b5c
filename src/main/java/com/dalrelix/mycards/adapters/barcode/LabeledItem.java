/*
 * List row with a text label and an integer ID that reports view type 0. Equality compares only
 * IDs, so two items with different labels but the same ID are equal.
 */
package com.dalrelix.mycards.adapters.barcode;

public class LabeledItem implements BarcodeListItem {
    private String label;
    private int id;

    LabeledItem(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (LabeledItem.class != obj.getClass())
            return false;

        return ((LabeledItem) obj).getItemID() == getItemID();
    }

    @Override
    public int getItemID() {
        return id;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
