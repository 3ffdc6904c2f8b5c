package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database ValueEventListener: told the value at its path.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);
}
