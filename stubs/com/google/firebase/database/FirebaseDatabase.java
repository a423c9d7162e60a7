/*
 * Stand-in for the Firebase Realtime Database, whose server cannot be reached here (see README,
 * "Stand-ins"). Values are kept in memory by path, for as long as the process lives.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    final Map<String, Object> values = new HashMap<String, Object>();
    final Map<String, List<ValueEventListener>> listeners = new HashMap<String, List<ValueEventListener>>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    List<ValueEventListener> getListeners(String path) {
        if (!listeners.containsKey(path)) {
            listeners.put(path, new ArrayList<ValueEventListener>());
        }
        return listeners.get(path);
    }
}
