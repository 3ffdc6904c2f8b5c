package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database DatabaseReference over the in-memory tree.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String childPath) {
        List<String> childParts = new ArrayList<>(path);
        childParts.addAll(FirebaseDatabase.split(childPath));
        return new DatabaseReference(database, childParts);
    }

    /** A child under a new, time-ordered unique key; nothing is written until a value is. */
    public DatabaseReference push() {
        return child(database.newPushKey());
    }

    public String getKey() {
        return key();
    }

    /** Writes each path below this one (null removes it) in one atomic step. */
    public Task<Void> updateChildren(Map<String, Object> values) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            database.update(path, values);
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
