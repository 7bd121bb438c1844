/*
 * Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which no registry here serves:
 * compiled with the app in place of the real SDK, with only the members the app calls. It keeps the provider
 * made by the installed factory, as the real SDK does before it attaches App Check tokens to Firebase requests;
 * the other stand-ins make no such requests. Like the real SDK, getInstance() belongs to the default FirebaseApp.
 */
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

public class FirebaseAppCheck {
    private static FirebaseAppCheck instance;

    private final FirebaseApp app;
    private AppCheckProvider provider;

    private FirebaseAppCheck(FirebaseApp app) {
        this.app = app;
    }

    @NonNull
    public static synchronized FirebaseAppCheck getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAppCheck(app);
        }
        return instance;
    }

    public synchronized void installAppCheckProviderFactory(@NonNull AppCheckProviderFactory factory) {
        provider = factory.create(app);
    }
}
