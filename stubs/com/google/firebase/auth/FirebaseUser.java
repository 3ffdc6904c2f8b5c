package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Authentication's FirebaseUser: "A()" is getUid, "x()" getEmail, "y()"
 * getPhotoUrl (none here) and "z()" getProviderData, one entry for the provider the account uses.
 */
public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String providerId;

    FirebaseUser(String uid, String email, String providerId) {
        this.uid = uid;
        this.email = email;
        this.providerId = providerId;
    }

    public String A() {
        return uid;
    }

    public String x() {
        return email;
    }

    public Uri y() {
        return null;
    }

    public List<? extends UserInfo> z() {
        return Collections.singletonList((UserInfo) () -> providerId);
    }

    String getProviderId() {
        return providerId;
    }
}
