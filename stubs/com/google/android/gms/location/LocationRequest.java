package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationRequest: "c(ms)" is setInterval, "d(ms)" setFastestInterval
 * and "k(priority)" setPriority (100 high accuracy, 102 balanced power, 104 low power).
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3600000L;
    int priority = 102;

    public LocationRequest c(long millis) {
        interval = millis;
        return this;
    }

    /** LocationManager has no fastest interval: the interval alone paces the fixes. */
    public LocationRequest d(long millis) {
        return this;
    }

    public LocationRequest k(int priority) {
        this.priority = priority;
        return this;
    }
}
