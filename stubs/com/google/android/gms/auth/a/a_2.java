package com.google.android.gms.auth.a;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' Auth entry point (short name a_2): "g" is the Google sign-in API to
 * build a GoogleApiClient with, and "j" the sign-in calls on such a client.
 */
public final class a_2 {

    public static final Api<Object> g = new Api<>();
    public static final SignInApi j = new SignInApi();

    private a_2() {
    }

    /** Google sign-in calls. "b(client)" is signOut. */
    public static final class SignInApi {

        /** Signing out needs a connected client built with the sign-in API. */
        public PendingResult<Status> b(GoogleApiClient client) {
            boolean ready = client.h() && client.hasApi(g);
            return new PendingResult<>(new Status(ready ? CommonStatusCodes.SUCCESS : CommonStatusCodes.API_NOT_CONNECTED));
        }
    }
}
