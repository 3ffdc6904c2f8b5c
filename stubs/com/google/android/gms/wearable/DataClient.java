package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Play services' Wearable DataClient: the data items of the device's data layer are
 * kept in memory, one per URI, a newer put replacing the older. deleteDataItems takes
 * FILTER_LITERAL for the exact path and FILTER_PREFIX for every path under it; a URI with no host
 * matches every node.
 */
public class DataClient {

    public static final int FILTER_LITERAL = 0;
    public static final int FILTER_PREFIX = 1;

    private static final Map<String, PutDataRequest> ITEMS = new LinkedHashMap<>();

    DataClient() {
    }

    public Task<PutDataRequest> putDataItem(PutDataRequest request) {
        synchronized (ITEMS) {
            ITEMS.put(request.getUri().toString(), request);
        }
        return Tasks.forResult(request);
    }

    public Task<Integer> deleteDataItems(Uri uri, int filterType) {
        int deleted = 0;
        synchronized (ITEMS) {
            Iterator<PutDataRequest> it = ITEMS.values().iterator();
            while (it.hasNext()) {
                Uri item = it.next().getUri();
                boolean node = uri.getHost() == null || uri.getHost().equals(item.getHost());
                String path = uri.getPath() == null ? "" : uri.getPath();
                boolean matches = filterType == FILTER_PREFIX
                        ? item.getPath().equals(path) || item.getPath().startsWith(path.endsWith("/") ? path : path + "/")
                        : item.getPath().equals(path);
                if (node && matches) {
                    it.remove();
                    deleted++;
                }
            }
        }
        return Tasks.forResult(deleted);
    }
}
