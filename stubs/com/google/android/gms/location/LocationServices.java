package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services' LocationServices: "a(context)" is getFusedLocationProviderClient.
 */
public class LocationServices {

    public static FusedLocationProviderClient a(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
