package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's UserInfo: the provider of an account, e.g.
 * "password".
 */
public interface UserInfo {

    String getProviderId();
}
