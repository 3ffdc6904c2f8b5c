package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database Query: a place in the in-memory tree that value
 * listeners can watch. A listener hears the current value at once and every change after it.
 */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = new ArrayList<>(path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(this, listener);
        database.register(registration);
        registration.deliver(database.read(path));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(key(), database.read(path)));
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(listener);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** One value listener on one path. */
    static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        private final String key;

        Registration(Query query, ValueEventListener listener) {
            this.path = query.path;
            this.key = query.key();
            this.listener = listener;
        }

        void deliver(Object value) {
            listener.onDataChange(new DataSnapshot(key, value));
        }
    }
}
