package com.google.android.libraries.places.compat;

import android.content.Context;

/**
 * Stand-in for the Places SDK compatibility library's entry point.
 */
public class Places {

    public static PlaceDetectionClient getPlaceDetectionClient(Context context, Object options) {
        return new PlaceDetectionClient();
    }
}
