package com.dalrelix.mycards.adapters.barcode;

public class SectionHeaderItem implements BarcodeListItem {

    private int id;

    SectionHeaderItem(int id) {
        this.id = id;
    }

    /**
     * Two headers are equal when their IDs match, since the ID is their only state.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (SectionHeaderItem.class != obj.getClass())
            return false;

        return ((SectionHeaderItem) obj).getItemID() == getItemID();
    }

    @Override
    public int getItemID() {
        return id;
    }

    /**
     * View type 3 marks section header rows.
     */
    @Override
    public int getViewType() {
        return 3;
    }
}
