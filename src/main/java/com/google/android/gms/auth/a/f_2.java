/*
 * Client builder for Google Sign-In options. getImpliedScopes reports the scopes that the given
 * options imply, and buildClient casts the untyped options to GoogleSignInOptions and constructs
 * an i_2 client from them and the other arguments unchanged.
 */
package com.google.android.gms.auth.a;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.i_2;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;
import java.util.List;

final class f_2 extends Api.AbstractClientBuilder {
    @Override
    public final List getImpliedScopes(Object obj) {
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) obj;
        return googleSignInOptions == null ? Collections.emptyList() : googleSignInOptions.z();
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings common, Object object,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options of another type make this cast throw ClassCastException, while null reaches i_2
        // unchanged.
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) object;
        return new i_2(context, looper, common, googleSignInOptions, connectionCallbacks, connectionFailedListener);
    }
}
