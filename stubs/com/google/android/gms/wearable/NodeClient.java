package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Play services' Wearable NodeClient: the local node is this device, whose id is
 * drawn once per process.
 */
public class NodeClient {

    static final String LOCAL_NODE_ID = UUID.randomUUID().toString().substring(0, 8);

    NodeClient() {
    }

    public Task<Node> getLocalNode() {
        return Tasks.forResult(() -> LOCAL_NODE_ID);
    }
}
