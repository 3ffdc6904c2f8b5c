package com.google.android.gms.wearable;

/**
 * Stand-in for Play services' Wearable PutDataMapRequest: "a(path)" is create, "b()" getDataMap,
 * "c()" setUrgent and "a()" asPutDataRequest.
 */
public class PutDataMapRequest {

    private final String path;
    private final DataMap dataMap = new DataMap();
    private boolean urgent;

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest a(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap b() {
        return dataMap;
    }

    public PutDataMapRequest c() {
        urgent = true;
        return this;
    }

    public PutDataRequest a() {
        return new PutDataRequest(path, dataMap, urgent);
    }
}
