/*
 * Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (firebase-auth is served by no
 * registry here): a wrong code, phone number or custom token, with the real SDK's messages.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

/**
 * Extends FirebaseException directly and has no error code, unlike the real one, a
 * FirebaseAuthException.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(@NonNull String message) {
        super(message);
    }
}
