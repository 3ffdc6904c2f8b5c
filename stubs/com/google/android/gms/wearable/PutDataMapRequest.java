package com.google.android.gms.wearable;

/**
 * Stand-in for Play services' Wearable PutDataMapRequest: a data map to put at a path.
 */
public class PutDataMapRequest {

    private final String path;
    private final DataMap dataMap = new DataMap();
    private boolean urgent;

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataMapRequest setUrgent() {
        urgent = true;
        return this;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap, urgent);
    }
}
