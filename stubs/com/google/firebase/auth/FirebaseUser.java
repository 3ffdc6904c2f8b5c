package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Authentication's FirebaseUser: it has no photo URL here, and its provider
 * data holds one entry, for the provider the account uses.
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

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList((UserInfo) () -> providerId);
    }

    String getProviderId() {
        return providerId;
    }
}
