/*
 * Keeps the shared FirebaseAuthLiveData up to date when the Firebase sign-in state changes. It
 * builds an AuthUser only when none is held, or when the held one has no email. Otherwise it keeps
 * the held object, so the fields that subscribe() filled in stay. On sign-out it publishes an
 * empty AuthUser.
 */
package com.dalrelix.mycards.auth;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

class AuthChangeListener implements FirebaseAuth.AuthStateListener {

    /**
     * The object whose currentUser this listener reads and replaces, and whose value it publishes.
     */
    final FirebaseAuthLiveData owner;

    AuthChangeListener(FirebaseAuthLiveData owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        if (firebaseUser != null) {
            // User is signed in
            if (owner.currentUser == null || !owner.currentUser.hasEmail()) {
                // don't reconstruct the AuthUser if we already have one
                owner.currentUser = owner.buildUser(firebaseUser);

                owner.setValue(owner.currentUser);
            } else {
                Log.i("FirebaseAuthLiveData", "..already have a user.");
            }

            // Runs on every signed-in event; owner.subscribe() ignores the call while a database
            // subscription is already running.
            owner.subscribe();
        } else {
            // User is signed out
            owner.currentUser = AuthUser.empty();
            owner.setValue(owner.currentUser);
        }
    }
}
