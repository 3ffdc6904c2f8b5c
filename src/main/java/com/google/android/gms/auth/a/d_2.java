/*
 * Creates clients for the Api that b_2 registers from its client key and this builder. buildClient
 * casts the untyped options to c_2 and passes them, with the other arguments unchanged, to a new
 * c.b.a.a.e.c.b_2.
 */
package com.google.android.gms.auth.a;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class d_2 extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings common, Object obj,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // An options object of any other type makes this cast throw ClassCastException, while null
        // passes through unchanged.
        c_2 options = (c_2) obj;
        return new c.b.a.a.e.c.b_2(context, looper, common, options, connectionCallbacks, connectionFailedListener);
    }
}
