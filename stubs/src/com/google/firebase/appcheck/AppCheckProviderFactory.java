/*
 * Stand-in for com.google.firebase.appcheck.AppCheckProviderFactory (firebase-appcheck is served by no registry
 * here): what FirebaseAppCheck.installAppCheckProviderFactory is given.
 */
package com.google.firebase.appcheck;

/**
 * Declares no create method, unlike the real interface, which makes a provider for a FirebaseApp.
 */
public interface AppCheckProviderFactory {
}
