/*
 * Stand-in for Firebase Auth's AuthResult (see README, "Stand-ins"): the result type of a sign-in.
 */
package com.google.firebase.auth;

/**
 * Empty here; Firebase's AuthResult also gives the signed-in user.
 */
public interface AuthResult {
}
