package com.google.android.gms.wearable;

/**
 * Stand-in for Play services' Wearable Node: a device of the data layer.
 */
public interface Node {

    String getId();
}
