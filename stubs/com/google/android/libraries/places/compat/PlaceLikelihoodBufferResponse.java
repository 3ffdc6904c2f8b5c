package com.google.android.libraries.places.compat;

/**
 * Stand-in for the Places SDK compatibility library's PlaceLikelihoodBufferResponse: the places the
 * device may be at, to be released once read. None is made here, as PlaceDetectionClient's lookup
 * always fails.
 */
public interface PlaceLikelihoodBufferResponse extends Iterable<PlaceLikelihood> {

    void release();
}
