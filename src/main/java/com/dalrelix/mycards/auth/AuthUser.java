/*
 * Holds the signed-in account's uid, email and photo, plus sign-in provider details and two values
 * that come from the database. empty() gives an object with null strings, false flags and
 * lastUpdated 0. Callers use hasEmail() to tell that empty placeholder apart from a real account.
 */
package com.dalrelix.mycards.auth;

import android.net.Uri;

public
class AuthUser {

    private String email;
    /**
     * Stays 0 until the database subscription in FirebaseAuthLiveData stores the user's last
     * update time.
     */
    private long lastUpdated = 0L;
    private String providerId;
    private Uri photoUri;
    private String uid;
    private boolean dbVersionSupported;
    private boolean googleProvider;

    public static AuthUser empty() {
        return new AuthUser();
    }

    public AuthUser(String uid, String email, Uri photoUri) {
        this.uid = uid;
        this.email = email;
        this.photoUri = photoUri;
    }
    private AuthUser() {
    }

    public void setGoogleProvider(boolean googleProvider) {
        this.googleProvider = googleProvider;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getUid() {
        return uid;
    }

    public boolean isGoogleProvider() {
        return googleProvider;
    }

    /**
     * False for empty(), and for any user built with a null email.
     */
    public boolean hasEmail() {
        return this.email != null;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getEmail() {
        return this.email;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setDbVersionSupported(boolean dbVersionSupported) {
        this.dbVersionSupported = dbVersionSupported;
    }
}
