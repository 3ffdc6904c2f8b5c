package com.google.firebase.auth;

import java.util.List;

/**
 * Stand-in for Firebase Authentication's SignInMethodQueryResult: "a()" is getSignInMethods.
 */
public class SignInMethodQueryResult {

    private final List<String> methods;

    SignInMethodQueryResult(List<String> methods) {
        this.methods = methods;
    }

    public List<String> a() {
        return methods;
    }
}
