package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Places SDK compatibility library's Place: a named point.
 */
public class Place {

    private final CharSequence name;
    private final LatLng latLng;

    public Place(CharSequence name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
