/*
 * Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth is served by no registry here): the ID token
 * FirebaseUser.getIdToken gives, "id:<uid>".
 */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/**
 * Only the token, where the real class also gives its claims and expiry.
 */
public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
