package com.google.android.libraries.places.compat;

/**
 * Stand-in for the Places SDK compatibility library's PlaceLikelihood: a place the device may be
 * at. None is made here, as PlaceDetectionClient's lookup always fails.
 */
public interface PlaceLikelihood {

    Place getPlace();
}
