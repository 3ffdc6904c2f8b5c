package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's FirebaseAuthUserCollisionException: the request failed on an e-mail address already taken by another account.
 */
public class FirebaseAuthUserCollisionException extends Exception {

    FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
