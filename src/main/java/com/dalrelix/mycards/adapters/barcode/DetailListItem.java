package com.dalrelix.mycards.adapters.barcode;

/**
 * The constructor is private, so instances come only from DetailListItemBuilder. Unset fields stay
 * 0 or null, so an item built without setItemId has ID 0. equals is not overridden, so items compare
 * by identity.
 */
public class DetailListItem implements BarcodeListItem {
    private int id;
    private String title;
    private String subtitle;
    private int sortOrder;
    private String positiveText;
    private String negativeText;

    public int getSortOrder() {
        return sortOrder;
    }

    String getNegativeText() {
        return negativeText;
    }

    String getPositiveText() {
        return positiveText;
    }

    String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemID() {
        return id;
    }

    private DetailListItem(DetailListItemBuilder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.sortOrder = builder.sortOrder;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    /**
     * Only setItemId, setTitle and build are public; the other fields can be set only within this
     * package.
     */
    public static class DetailListItemBuilder {
        private int sortOrder;
        private int id;
        private String subtitle;
        private String title;
        private String negativeText;
        private String positiveText;

        DetailListItemBuilder setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public DetailListItemBuilder setItemId(int id) {
            this.id = id;
            return this;
        }

        DetailListItemBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public DetailListItemBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        DetailListItemBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        DetailListItemBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public DetailListItem build() {
            return new DetailListItem(this);
        }
    }
}
