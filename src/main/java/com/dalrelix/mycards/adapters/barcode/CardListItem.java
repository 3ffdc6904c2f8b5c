package com.dalrelix.mycards.adapters.barcode;

import com.dalrelix.mycards.barcode.BarcodeEntity;

/**
 * Wraps one card. The card must be non-null, and modified is read once here and never refreshed.
 */
public class CardListItem implements BarcodeListItem {
    private boolean pinned;
    private boolean nearby;
    private BarcodeEntity card;
    private long modified;

    CardListItem(BarcodeEntity card) {
        this.card = card;
        this.modified = card.getModified();
    }

    private boolean isNearby() {
        return nearby;
    }

    public BarcodeEntity getCard() {
        return card;
    }

    void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Equality depends only on getItemID, so changing nearby also changes equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (CardListItem.class != obj.getClass())
            return false;

        return ((CardListItem) obj).getItemID() == getItemID();
    }

    /**
     * Negates the card ID and narrows it to int; nearby items are shifted by a further 10000. For
     * example, ID 42 gives -42, or -10042 when nearby.
     */
    @Override
    public int getItemID() {
        if (isNearby()) {
            return ((int) (card.getId() * (-1))) - 10000;
        }
        return ((int) (card.getId() * (-1)));
    }

    void setNearby(boolean nearby) {
        this.nearby = nearby;
    }

    long getModified() {
        return modified;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
