/*
 * Holds the cards and display flags that configure a barcode list. A config is made only through
 * BarcodeListConfigBuilder: pass the card list to the builder's constructor, chain any setters,
 * then call build, which copies the builder's fields into a new config. The config has no setters,
 * so later builder changes never alter a config that is already built. Most getters are
 * package-private, so only code in this package reads the flags; getCards is public.
 */
package com.dalrelix.mycards.adapters.barcode;

import com.dalrelix.mycards.barcode.BarcodeEntity;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class BarcodeListConfig {

    /**
     * The same list object given to the builder, not a copy, so later changes to the caller's list
     * show through getCards.
     */
    private List<BarcodeEntity> cards;
    private String searchQuery;
    private boolean compactView;

    private boolean nearbyLoading;
    private boolean showCameraHint;
    private boolean showGettingStarted;
    private boolean showLocationHint;
    /**
     * Set only through the builder's setOnline, which stores the negated value.
     */
    private boolean offline;
    private boolean showRateApp;
    private boolean showNearby;
    private boolean showPinned;
    private boolean showWhatsNew;

    public List<BarcodeEntity> getCards() {
        return cards;
    }

    String getSearchQuery() {
        return searchQuery;
    }

    boolean isCompactView() {
        return compactView;
    }

    boolean isNearbyLoading() {
        return nearbyLoading;
    }

    boolean getShowCameraHint() {
        return showCameraHint;
    }

    boolean getShowGettingStarted() {
        return showGettingStarted;
    }

    boolean getShowLocationHint() {
        return showLocationHint;
    }

    boolean isOffline() {
        return offline;
    }

    boolean getShowNearby() {
        return showNearby;
    }

    boolean getShowPinned() {
        return showPinned;
    }

    boolean getShowRateApp() {
        return showRateApp;
    }

    boolean getShowWhatsNew() {
        return showWhatsNew;
    }

    private BarcodeListConfig() {
    }

    /**
     * Copies each of the builder's twelve fields. A field added to both classes must also be
     * copied here, or the config keeps its default.
     */
    private BarcodeListConfig(BarcodeListConfigBuilder builder) {
        this.cards = builder.cards;
        this.compactView = builder.compactView;
        this.showPinned = builder.showPinned;
        this.showNearby = builder.showNearby;
        this.showWhatsNew = builder.showWhatsNew;
        this.showRateApp = builder.showRateApp;
        this.showGettingStarted = builder.showGettingStarted;
        this.showCameraHint = builder.showCameraHint;
        this.showLocationHint = builder.showLocationHint;
        this.nearbyLoading = builder.nearbyLoading;
        this.offline = builder.offline;
        this.searchQuery = builder.searchQuery;
    }

    /**
     * Every flag defaults to false and searchQuery to null unless its setter is called. Each setter
     * returns the builder for chaining.
     */
    public static class BarcodeListConfigBuilder {
        private List<BarcodeEntity> cards;

        private boolean compactView;
        private boolean showCameraHint;
        private boolean showGettingStarted;
        private boolean showLocationHint;
        private boolean offline;
        private boolean showRateApp;
        private boolean showNearby;
        private boolean showPinned;
        private boolean showWhatsNew;
        private boolean nearbyLoading;
        private String searchQuery;

        /**
         * The card list is the only value the builder needs up front; null is not checked and
         * passes straight through to getCards.
         */
        public BarcodeListConfigBuilder(List<BarcodeEntity> cards) {
            this.cards = cards;
        }

        public BarcodeListConfigBuilder setCompactView(boolean compactView) {
            this.compactView = compactView;
            return this;
        }

        public BarcodeListConfigBuilder setNearbyLoading(boolean nearbyLoading) {
            this.nearbyLoading = nearbyLoading;
            return this;
        }

        public BarcodeListConfigBuilder setShowRateApp(boolean showRateApp) {
            this.showRateApp = showRateApp;
            return this;
        }

        public BarcodeListConfigBuilder setShowCameraHint(boolean showCameraHint) {
            this.showCameraHint = showCameraHint;
            return this;
        }

        public BarcodeListConfigBuilder setShowLocationHint(boolean showLocationHint) {
            this.showLocationHint = showLocationHint;
            return this;
        }

        // Stored negated.
        public BarcodeListConfigBuilder setOnline(boolean online) {
            // So setOnline(true) stores false, and setOnline(false) stores true. If setOnline is
            // never called, offline stays false.
            this.offline = !online;
            return this;
        }

        public BarcodeListConfigBuilder setShowNearby(boolean showNearby) {
            this.showNearby = showNearby;
            return this;
        }

        public BarcodeListConfigBuilder setShowPinned(boolean showPinned) {
            this.showPinned = showPinned;
            return this;
        }

        public BarcodeListConfigBuilder setShowGettingStarted(boolean showGettingStarted) {
            this.showGettingStarted = showGettingStarted;
            return this;
        }

        public BarcodeListConfigBuilder setShowWhatsNew(boolean showWhatsNew) {
            this.showWhatsNew = showWhatsNew;
            return this;
        }

        public BarcodeListConfigBuilder setSearchQuery(String searchQuery) {
            this.searchQuery = searchQuery;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current state. Two configs built from
         * the same builder hold the same cards list.
         */
        public BarcodeListConfig build() {
            return new BarcodeListConfig(this);
        }
    }
}
