package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for Play services' Wearable data layer entry point: "a(context, options)" is
 * getDataClient and "b(context, options)" getNodeClient.
 */
public class Wearable {

    public static DataClient a(Context context, WearableOptions options) {
        return new DataClient();
    }

    public static NodeClient b(Context context, WearableOptions options) {
        return new NodeClient();
    }

    /** Options for the clients; the Builder's "a()" is build. */
    public static final class WearableOptions {
        private WearableOptions() {
        }

        /** Builds the options. The clients here answer at once, so they need no looper. */
        public static final class Builder {
            public Builder setLooper(Looper looper) {
                return this;
            }

            public WearableOptions a() {
                return new WearableOptions();
            }
        }
    }
}
