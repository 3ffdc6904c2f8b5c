/*
 * Caches the app's settings in fields, read once from a PreferenceStore in the constructor.
 * Getters return only these cached values, so later writes to the store by other code are not seen
 * until a new instance is built. Setters change the field and write the same key back. Card mode
 * and brightness are stored as strings and parsed on load. The two reset methods go through the
 * setters, so the fields and the store stay in step.
 */
package com.dalrelix.mycards.settings;

import com.dalrelix.mycards.preferences.PreferenceStore;

public class AppPreferences {
    private boolean compactView;
    private boolean showNearby;
    private boolean showPinned;
    private boolean wearSync;
    private long lastServerSync;
    private long lastSynced;
    private boolean showWhatsNew;
    private boolean showRateApp;
    private int whatsNewVersion;
    private boolean suppressCameraPermissionRequest;
    private boolean suppressShowRateApp;
    private boolean suppressGettingStarted;
    private int cardPresentMode;
    private float cardPresentBrightness;
    private int syncErrorCount;
    private int rateAppThreshold;
    /**
     * Assigned only after every read, and used only by the setters and resetPromptsAndFilters.
     */
    private PreferenceStore prefs;

    public AppPreferences(PreferenceStore prefs) {
        compactView = prefs.getBoolean("compact_view");
        showNearby = prefs.getBoolean("show_nearby");
        // Only show_pinned is read with an explicit fallback, true.
        showPinned = prefs.getBoolean("show_pinned", true);
        wearSync = prefs.getBoolean("wear_sync");
        lastServerSync = prefs.getLong("last_server_sync");
        lastSynced = prefs.getLong("last_synced");
        showWhatsNew = prefs.getBoolean("show_whats_new");
        showRateApp = prefs.getBoolean("rate_app");
        whatsNewVersion = prefs.getInt("whats_new_version");
        suppressCameraPermissionRequest = prefs.getBoolean("key_suppress_camera_permission_request");
        suppressShowRateApp = prefs.getBoolean("key_suppress_show_rate_app");
        suppressGettingStarted = prefs.getBoolean("key_suppress_getting_started");
        // The mode and brightness are kept as strings, and the fallbacks "0" and "0.0" parse to 0
        // and 0.0f. A stored non-numeric string makes valueOf throw NumberFormatException out of
        // the constructor.
        cardPresentMode = Integer.valueOf(prefs.getString("card_present_mode", "0"));
        cardPresentBrightness = Float.valueOf(prefs.getString("card_present_brightness", "0.0"));
        syncErrorCount = prefs.getInt("sync_error_count");
        rateAppThreshold = prefs.getInt("rate_app_threshold");

        this.prefs = prefs;
    }

    /**
     * Each setter writes the key its field was read from, so a new instance starts with the value
     * set here. The order of the two steps varies between setters, but both always run.
     */
    public void setCompactView(boolean compactView) {
        this.compactView = compactView;
        prefs.putBoolean("compact_view", compactView);
    }

    public void setShowNearby(boolean showNearby) {
        this.showNearby = showNearby;
        prefs.putBoolean("show_nearby", showNearby);
    }

    public void setShowPinned(boolean showPinned) {
        this.showPinned = showPinned;
        prefs.putBoolean("show_pinned", showPinned);
    }

    public int getCardPresentMode() {
        return cardPresentMode;
    }

    public long getLastServerSync() {
        return lastServerSync;
    }

    public long getLastSynced() {
        return lastSynced;
    }

    public int getRateAppThreshold() {
        return rateAppThreshold;
    }

    public int getWhatsNewVersion() {
        return whatsNewVersion;
    }

    public void setWearSync(boolean wearSync) {
        prefs.putBoolean("wear_sync", wearSync);
        this.wearSync = wearSync;
    }

    public boolean getCompactView() {
        return compactView;
    }

    public boolean getShowNearby() {
        return showNearby;
    }

    public boolean getShowPinned() {
        return showPinned;
    }

    public boolean getShowRateApp() {
        return showRateApp;
    }

    public boolean getShowWhatsNew() {
        return showWhatsNew;
    }

    public boolean getSuppressCameraPermissionRequest() {
        return suppressCameraPermissionRequest;
    }

    public boolean getSuppressGettingStarted() {
        return suppressGettingStarted;
    }

    public boolean getSuppressShowRateApp() {
        return suppressShowRateApp;
    }

    public boolean getWearSync() {
        return wearSync;
    }

    public void setShowRateApp(boolean showRateApp) {
        prefs.putBoolean("rate_app", showRateApp);
        this.showRateApp = showRateApp;
    }

    public void setShowWhatsNew(boolean showWhatsNew) {
        prefs.putBoolean("show_whats_new", showWhatsNew);
        this.showWhatsNew = showWhatsNew;
    }

    public void setSuppressCameraPermissionRequest(boolean suppressCameraPermissionRequest) {
        prefs.putBoolean("key_suppress_camera_permission_request", suppressCameraPermissionRequest);
        this.suppressCameraPermissionRequest = suppressCameraPermissionRequest;
    }

    public void setSuppressGettingStarted(boolean suppressGettingStarted) {
        prefs.putBoolean("key_suppress_getting_started", suppressGettingStarted);
        this.suppressGettingStarted = suppressGettingStarted;
    }

    public void setSuppressShowRateApp(boolean suppressShowRateApp) {
        prefs.putBoolean("key_suppress_show_rate_app", suppressShowRateApp);
        this.suppressShowRateApp = suppressShowRateApp;
    }

    /**
     * Resets the prompts (rating, with the threshold back to 25, camera permission and getting
     * started) and the pinned and nearby switches.
     */
    public void resetPromptsAndFilters() {
        setSuppressCameraPermissionRequest(false);
        setSuppressShowRateApp(false);
        // Goes through the setter, so the cached threshold and the stored one agree.
        setRateAppThreshold(25);
        setSuppressGettingStarted(false);
        setShowPinned(true);
        setShowNearby(false);
        // The launch count has no field in this class; it is zeroed directly in the store.
        prefs.putInt("rate_app_launch_count", 0);
    }

    public void resetSyncTimestamps() {
        // Both setters write through, so the fields and the store both hold 0 afterwards.
        setLastSynced(0);
        setLastServerSync(0);
    }

    public void setWhatsNewVersion(int whatsNewVersion) {
        prefs.putInt("whats_new_version", whatsNewVersion);
        this.whatsNewVersion = whatsNewVersion;
    }

    public int getSyncErrorCount() {
        return syncErrorCount;
    }

    public void setSyncErrorCount(int syncErrorCount) {
        prefs.putInt("sync_error_count", syncErrorCount);
        this.syncErrorCount = syncErrorCount;
    }

    public void setLastSynced(long lastSynced) {
        this.lastSynced = lastSynced;
        prefs.putLong("last_synced", lastSynced);
    }

    public float getCardPresentBrightness() {
        return cardPresentBrightness;
    }

    public void setRateAppThreshold(int rateAppThreshold) {
        prefs.putInt("rate_app_threshold", rateAppThreshold);
        this.rateAppThreshold = rateAppThreshold;
    }

    public void setLastServerSync(long lastServerSync) {
        this.lastServerSync = lastServerSync;
        prefs.putLong("last_server_sync", lastServerSync);
    }

    /**
     * Written back as a string so the constructor's Integer.valueOf can read it: mode 2 is stored
     * as "2".
     */
    public void setCardPresentMode(int cardPresentMode) {
        prefs.putString("card_present_mode", String.valueOf(cardPresentMode));
        this.cardPresentMode = cardPresentMode;
    }

    public void setCardPresentBrightness(float cardPresentBrightness) {
        // String.valueOf(0.5f) gives "0.5", which Float.valueOf reads back as the same float.
        prefs.putString("card_present_brightness", String.valueOf(cardPresentBrightness));
        this.cardPresentBrightness = cardPresentBrightness;
    }
}
