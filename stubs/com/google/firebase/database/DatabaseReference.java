/*
 * Stand-in for Firebase's DatabaseReference (see README, "Stand-ins"): one path of the in-memory
 * database. Listeners get the value on the main thread when they are added and after each setValue,
 * until they are removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.getListeners(path).add(listener);
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.getListeners(path).remove(listener);
    }

    public void setValue(Object value) {
        database.values.put(path, value);
        // Only listeners on this exact path hear the write; in Firebase, listeners on parent paths
        // do too.
        for (ValueEventListener listener : database.getListeners(path)) {
            deliver(listener);
        }
    }

    private void deliver(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(database.values.get(path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.getListeners(path).contains(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}
