package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' LatLng: a point in degrees; "a" is latitude, "b" longitude.
 */
public final class LatLng {

    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        this.a = latitude;
        this.b = longitude;
    }
}
