package com.dalrelix.mycards.adapters.barcode;

import com.dalrelix.mycards.barcode.BarcodeEntity;

import java.util.List;

/**
 * Display options for a list of cards. Both constructors are private, so instances come only from
 * BarcodeListConfigBuilder. There are no setters, and most getters are package-private.
 */
@SuppressWarnings("WeakerAccess")
public class BarcodeListConfig {

    private List<BarcodeEntity> cards;
    private String label;
    private boolean pinned;

    private boolean expanded;
    private boolean selected;
    private boolean enabled;
    private boolean visible;
    private boolean hidden;
    private boolean archived;
    private boolean locked;
    private boolean favorite;
    private boolean checked;

    public List<BarcodeEntity> getCards() {
        return cards;
    }

    String getLabel() {
        return label;
    }

    boolean isPinned() {
        return pinned;
    }

    boolean isExpanded() {
        return expanded;
    }

    boolean isSelected() {
        return selected;
    }

    boolean isEnabled() {
        return enabled;
    }

    boolean isVisible() {
        return visible;
    }

    boolean isHidden() {
        return hidden;
    }

    boolean isLocked() {
        return locked;
    }

    boolean isFavorite() {
        return favorite;
    }

    boolean isArchived() {
        return archived;
    }

    boolean isChecked() {
        return checked;
    }

    private BarcodeListConfig() {
    }

    /**
     * Values are taken from the builder as they are at build time. The cards list is shared by
     * reference, not copied, so later changes to it show here.
     */
    private BarcodeListConfig(BarcodeListConfigBuilder builder) {
        this.cards = builder.cards;
        this.pinned = builder.pinned;
        this.favorite = builder.favorite;
        this.locked = builder.locked;
        this.checked = builder.checked;
        this.archived = builder.archived;
        this.enabled = builder.enabled;
        this.selected = builder.selected;
        this.visible = builder.visible;
        this.expanded = builder.expanded;
        this.hidden = builder.hidden;
        this.label = builder.label;
    }

    /**
     * Every flag defaults to false and label to null unless its setter is called. Each setter
     * returns the builder for chaining.
     */
    public static class BarcodeListConfigBuilder {
        private List<BarcodeEntity> cards;

        private boolean pinned;
        private boolean selected;
        private boolean enabled;
        private boolean visible;
        private boolean hidden;
        private boolean archived;
        private boolean locked;
        private boolean favorite;
        private boolean checked;
        private boolean expanded;
        private String label;

        /**
         * cards is stored as given and is not checked for null here.
         */
        public BarcodeListConfigBuilder(List<BarcodeEntity> cards) {
            this.cards = cards;
        }

        public BarcodeListConfigBuilder setCompactView(boolean pinned) {
            this.pinned = pinned;
            return this;
        }

        public BarcodeListConfigBuilder setNearbyLoading(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        public BarcodeListConfigBuilder setShowRateApp(boolean archived) {
            this.archived = archived;
            return this;
        }

        public BarcodeListConfigBuilder setShowCameraHint(boolean selected) {
            this.selected = selected;
            return this;
        }

        public BarcodeListConfigBuilder setShowLocationHint(boolean visible) {
            this.visible = visible;
            return this;
        }

        // Stored negated.
        public BarcodeListConfigBuilder setOnline(boolean online) {
            // So setOnline(true) stores false, and setOnline(false) stores true. If setOnline is
            // never called, hidden stays false.
            this.hidden = !online;
            return this;
        }

        public BarcodeListConfigBuilder setShowNearby(boolean locked) {
            this.locked = locked;
            return this;
        }

        public BarcodeListConfigBuilder setShowPinned(boolean favorite) {
            this.favorite = favorite;
            return this;
        }

        public BarcodeListConfigBuilder setShowGettingStarted(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public BarcodeListConfigBuilder setShowWhatsNew(boolean checked) {
            this.checked = checked;
            return this;
        }

        public BarcodeListConfigBuilder setSearchQuery(String label) {
            this.label = label;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public BarcodeListConfig build() {
            return new BarcodeListConfig(this);
        }
    }
}
