package com.google.firebase.auth;

import java.util.List;

/**
 * Stand-in for Firebase Authentication's SignInMethodQueryResult: the sign-in methods of an
 * e-mail address.
 */
public class SignInMethodQueryResult {

    private final List<String> methods;

    SignInMethodQueryResult(List<String> methods) {
        this.methods = methods;
    }

    public List<String> getSignInMethods() {
        return methods;
    }
}
