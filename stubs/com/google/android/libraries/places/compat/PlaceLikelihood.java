package com.google.android.libraries.places.compat;

/**
 * Stand-in for the Places SDK compatibility library's PlaceLikelihood: a place the device may be at.
 */
public class PlaceLikelihood {

    private final Place place;

    public PlaceLikelihood(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
