package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play services' GoogleApiClient: it connects when Play services is on the device
 * (see GoogleApiAvailability).
 */
public class GoogleApiClient {

    private final Context context;
    private final List<Api<?>> apis;
    private boolean connected;

    /** Told when the client connects or loses its connection. */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    private GoogleApiClient(Context context, List<Api<?>> apis) {
        this.context = context;
        this.apis = apis;
    }

    /**
     * The timeout is ignored and nothing waits. Play services blocks until it connects or times
     * out, but this answers at once from the package check.
     */
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        connected = status == ConnectionResult.SUCCESS;
        return new ConnectionResult(status);
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean hasApi(Api<?> api) {
        return apis.contains(api);
    }

    /** Builds a client for the APIs added. */
    public static class Builder {
        private final Context context;
        private final List<Api<?>> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, apis);
        }
    }
}
