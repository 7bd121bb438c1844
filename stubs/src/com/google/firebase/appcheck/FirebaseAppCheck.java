/*
 * Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which no registry here serves:
 * compiled with the app in place of the real SDK, with only the members the app calls. The real SDK attaches
 * App Check tokens to Firebase requests; the other stand-ins make no such requests, so the installed provider
 * factory has nothing to do.
 */
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

public class FirebaseAppCheck {
    private static final FirebaseAppCheck instance = new FirebaseAppCheck();

    private FirebaseAppCheck() {
    }

    @NonNull
    public static FirebaseAppCheck getInstance() {
        // Needs no FirebaseApp, unlike the real getInstance(), which throws if the default app is
        // not initialised.
        return instance;
    }

    public void installAppCheckProviderFactory(@NonNull AppCheckProviderFactory factory) {
    }
}
