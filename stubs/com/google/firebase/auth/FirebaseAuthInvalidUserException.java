package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's FirebaseAuthInvalidUserException: the request failed on an e-mail address with no account.
 */
public class FirebaseAuthInvalidUserException extends Exception {

    FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
