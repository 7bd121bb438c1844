/*
 * Stand-in for com.google.firebase.auth.AdditionalUserInfo (firebase-auth is served by no registry here):
 * isNewUser is true on a uid's first sign-in in the project (AuthStandIn).
 */
package com.google.firebase.auth;

/**
 * A class with only isNewUser, where the real one is an interface.
 */
public class AdditionalUserInfo {
    private final boolean newUser;

    AdditionalUserInfo(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
