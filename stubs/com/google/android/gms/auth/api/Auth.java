package com.google.android.gms.auth.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' Auth entry point: GOOGLE_SIGN_IN_API is the Google sign-in API to
 * build a GoogleApiClient with, and GoogleSignInApi the sign-in calls on such a client.
 */
public final class Auth {

    public static final Api<Object> GOOGLE_SIGN_IN_API = new Api<>();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    /** Google sign-in calls. */
    public static final class SignInApi {

        /** Signing out needs a connected client built with the sign-in API. */
        public PendingResult<Status> signOut(GoogleApiClient client) {
            boolean ready = client.isConnected() && client.hasApi(GOOGLE_SIGN_IN_API);
            return new PendingResult<>(new Status(ready ? CommonStatusCodes.SUCCESS : CommonStatusCodes.API_NOT_CONNECTED));
        }
    }
}
