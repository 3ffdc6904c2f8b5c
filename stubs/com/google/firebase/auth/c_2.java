package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's AuthCredential (short name c_2): the account an identity
 * provider (e.g. "google.com") vouches for.
 */
public class c_2 {

    private final String provider;
    private final String email;

    public c_2(String provider, String email) {
        this.provider = provider;
        this.email = email;
    }

    public String getProvider() {
        return provider;
    }

    public String getEmail() {
        return email;
    }
}
