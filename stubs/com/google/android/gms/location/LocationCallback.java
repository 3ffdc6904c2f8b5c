package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationCallback: told each new location result.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
