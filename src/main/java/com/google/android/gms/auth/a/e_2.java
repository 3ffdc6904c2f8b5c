/*
 * Client builder whose buildClient casts the untyped options object to a_2.a_3. It then passes
 * those options, together with the context, looper, settings and both callbacks unchanged, to a
 * new c.b.a.a.e.b.e_2.
 */
package com.google.android.gms.auth.a;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class e_2 extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings common, Object object,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options of any other type throw ClassCastException here, while null passes the cast and
        // reaches the constructor as is.
        a_2.a_3 options = (a_2.a_3) object;
        return new c.b.a.a.e.b.e_2(context, looper, common, options, connectionCallbacks, connectionFailedListener);
    }
}
