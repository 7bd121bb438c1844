/*
 * Stand-in for com.google.firebase.auth.AuthResult (firebase-auth is served by no registry here): what a sign-in
 * of the FirebaseAuth stand-in gives.
 */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/**
 * Has no getCredential, unlike the real AuthResult interface.
 */
public class AuthResult {
    private final FirebaseUser user;
    private final AdditionalUserInfo additionalUserInfo;

    AuthResult(FirebaseUser user, AdditionalUserInfo additionalUserInfo) {
        this.user = user;
        this.additionalUserInfo = additionalUserInfo;
    }

    @Nullable
    public FirebaseUser getUser() {
        return user;
    }

    @Nullable
    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }
}
