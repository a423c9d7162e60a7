/*
 * Stand-in for Firebase's DatabaseError (see README, "Stand-ins"); the in-memory database never fails.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
