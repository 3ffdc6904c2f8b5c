package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's AuthCredential (short name c_2): the account an identity
 * provider (e.g. "google.com") vouches for.
 */
public abstract class c_2 {

    public abstract String getProvider();

    public abstract String getEmail();
}
