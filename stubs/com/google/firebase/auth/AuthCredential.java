package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's AuthCredential: the account an identity
 * provider (e.g. "google.com") vouches for.
 */
public abstract class AuthCredential {

    public abstract String getProvider();

    public abstract String getEmail();
}
