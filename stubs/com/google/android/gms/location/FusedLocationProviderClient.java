/*
 * Serves fixes from Android's LocationManager rather than Play services' fused provider, and every
 * Task it returns has already succeeded when it is handed back.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play services' fused location provider, taking its fixes from Android's
 * LocationManager: the network provider for balanced or low power, GPS as well for high accuracy
 * (or when there is no network provider). The newest fix the device already has is handed on
 * first. A callback requested again replaces its earlier request.
 */
public class FusedLocationProviderClient {

    private static final Map<LocationCallback, LocationListener> ACTIVE = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        LocationListener listener = location -> callback.onLocationResult(
                new LocationResult(Collections.singletonList(location)));
        Location newest = null;
        for (String provider : providers(request)) {
            locationManager.requestLocationUpdates(provider, request.interval, 0f, listener, target);
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                newest = last;
            }
        }
        synchronized (ACTIVE) {
            ACTIVE.put(callback, listener);
        }
        if (newest != null) {
            Location first = newest;
            new Handler(target).post(() -> listener.onLocationChanged(first));
        }
        return done();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (ACTIVE) {
            listener = ACTIVE.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return done();
    }

    private List<String> providers(LocationRequest request) {
        List<String> all = locationManager.getAllProviders();
        List<String> chosen = new ArrayList<>();
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            chosen.add(LocationManager.NETWORK_PROVIDER);
        }
        if (all.contains(LocationManager.GPS_PROVIDER)
                && (chosen.isEmpty() || request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY)) {
            chosen.add(LocationManager.GPS_PROVIDER);
        }
        return chosen;
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
