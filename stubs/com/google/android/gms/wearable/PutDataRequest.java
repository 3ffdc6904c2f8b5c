package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * Stand-in for Play services' Wearable PutDataRequest: a data item to store at a path of the
 * local node, "wear://<node>/<path>".
 */
public class PutDataRequest {

    private final Uri uri;
    private final DataMap dataMap;
    private final boolean urgent;

    PutDataRequest(String path, DataMap dataMap, boolean urgent) {
        this.uri = new Uri.Builder().scheme("wear").authority(NodeClient.LOCAL_NODE_ID).path(path).build();
        this.dataMap = dataMap;
        this.urgent = urgent;
    }

    public Uri getUri() {
        return uri;
    }
}
