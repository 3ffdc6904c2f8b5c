package com.dalrelix.mycards.adapters.barcode;

public class NearbyInfoItem implements BarcodeListItem {

    private int id;

    NearbyInfoItem(int id) {
        this.id = id;
    }

    /**
     * Two rows are equal when their IDs match, since the ID is their only state.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (NearbyInfoItem.class != obj.getClass())
            return false;

        return ((NearbyInfoItem) obj).getItemID() == getItemID();
    }

    @Override
    public int getItemID() {
        return id;
    }

    /**
     * View type 3 marks the nearby info rows.
     */
    @Override
    public int getViewType() {
        return 3;
    }
}
