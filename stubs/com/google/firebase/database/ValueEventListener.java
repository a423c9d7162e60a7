/*
 * Stand-in for Firebase's ValueEventListener (see README, "Stand-ins").
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError error);
}
