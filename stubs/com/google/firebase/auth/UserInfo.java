package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's UserInfo: "w()" is getProviderId, e.g. "password".
 */
public interface UserInfo {

    String w();
}
