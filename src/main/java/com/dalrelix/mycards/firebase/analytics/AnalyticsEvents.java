/*
 * Static helpers that send analytics events and a user property through the Firebase Analytics
 * instance for the given context. Each event method fills a fresh Bundle with string parameters
 * and logs it under a fixed event name.
 */
package com.dalrelix.mycards.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsEvents {

    /**
     * The format goes under the same "type" key that logBarcodeGenerated uses, so both events
     * report the format under one parameter name.
     */
    public static void logBarcodeGenerationFailed(Context context, String format, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("type", format);
        bundle.putString("error", reason);
        FirebaseAnalytics.getInstance(context).logEvent("barcode_generation_failed", bundle);
    }

    public static void logBarcodeGenerated(Context context, String barcodeType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", barcodeType);
        FirebaseAnalytics.getInstance(context).logEvent("barcode_generated", bundle);
    }

    // Stores the value as a user property
    public static void setUserProperty(Context context, String name, String value) {
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value);
    }

    public static void logContentSelected(Context context, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        // The content type is fixed, so every call reports the selected item as "about" content.
        bundle.putString("content_type", "about");
        FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
    }

    public static void logPlayServicesCheck(Context context, boolean available) {
        Bundle bundle = new Bundle();
        // The flag is sent as the string "true" or "false", not as a boolean parameter.
        bundle.putString("value", available ? "true" : "false");
        FirebaseAnalytics.getInstance(context).logEvent("play_services_check", bundle);
    }
}
