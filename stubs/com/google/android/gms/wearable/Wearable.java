package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for Play services' Wearable data layer entry point: its data and node clients.
 */
public class Wearable {

    public static DataClient getDataClient(Context context, WearableOptions options) {
        return new DataClient();
    }

    public static NodeClient getNodeClient(Context context, WearableOptions options) {
        return new NodeClient();
    }

    /** Options for the clients. */
    public static final class WearableOptions {
        private WearableOptions() {
        }

        /** Builds the options. The clients here answer at once, so they need no looper. */
        public static final class Builder {
            public Builder setLooper(Looper looper) {
                return this;
            }

            public WearableOptions build() {
                return new WearableOptions();
            }
        }
    }
}
