/*
 * Stand-in for Firebase's DatabaseException (see README, "Stand-ins").
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
