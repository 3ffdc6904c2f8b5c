package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

/**
 * Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics): breadcrumbs and caught
 * exceptions are written to the log only, and nothing while the kit's core is disabled.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static volatile boolean enabled;

    private final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void log(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void logException(Throwable throwable) {
        if (enabled) {
            Log.e(TAG, "non-fatal", throwable);
        }
    }

    /** Called by Fabric.with when the kit starts. */
    public void start() {
        enabled = !core.isDisabled();
    }

    /** Builds the kit. */
    public static class Builder {
        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
