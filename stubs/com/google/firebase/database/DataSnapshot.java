/*
 * Stand-in for Firebase's DataSnapshot (see README, "Stand-ins"): the value of a path at one time.
 */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // A plain cast: a mismatched type throws ClassCastException, where Firebase converts it or
        // throws DatabaseException.
        return valueType.cast(value);
    }
}
