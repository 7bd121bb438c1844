/*
 * Stand-in for com.google.firebase.appcheck.AppCheckProviderFactory (firebase-appcheck is served by no registry
 * here): makes the provider FirebaseAppCheck keeps.
 */
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

public interface AppCheckProviderFactory {
    @NonNull
    AppCheckProvider create(@NonNull FirebaseApp firebaseApp);
}
