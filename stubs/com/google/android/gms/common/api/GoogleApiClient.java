package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play services' GoogleApiClient: it connects when Play services is on the device
 * (see e_2). "h()" is isConnected and "d()" disconnect; the Builder's "a(api)" is addApi and
 * "a()" build.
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

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        int status = e_2.a().c(context);
        connected = status == ConnectionResult.SUCCESS;
        return new ConnectionResult(status);
    }

    public boolean h() {
        return connected;
    }

    public void d() {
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

        public Builder a(Api<?> api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient a() {
            return new GoogleApiClient(context, apis);
        }
    }
}
