package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services' LocationServices: the entry point to the fused location
 * provider.
 */
public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
