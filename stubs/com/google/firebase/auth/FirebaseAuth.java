/*
 * Stand-in for Firebase Auth, whose server cannot be reached here (see README, "Stand-ins").
 * Anonymous sign-in always succeeds, as a new user with a generated uid.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        // Each call makes a new uid; Firebase returns the anonymous user already signed in.
        currentUser = new FirebaseUser(UUID.randomUUID().toString());
        return new Task<AuthResult>(true);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
