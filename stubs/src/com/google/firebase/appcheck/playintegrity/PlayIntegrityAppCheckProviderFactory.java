/*
 * Stand-in for com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
 * (firebase-appcheck-playintegrity is served by no registry here). Play Integrity can't be had, so its provider
 * makes the App Check token locally: "playintegrity:<package name>".
 */
package com.google.firebase.appcheck.playintegrity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.AppCheckProvider;
import com.google.firebase.appcheck.AppCheckProviderFactory;

public class PlayIntegrityAppCheckProviderFactory implements AppCheckProviderFactory {
    private static final PlayIntegrityAppCheckProviderFactory instance = new PlayIntegrityAppCheckProviderFactory();

    @NonNull
    public static PlayIntegrityAppCheckProviderFactory getInstance() {
        return instance;
    }

    @NonNull
    @Override
    public AppCheckProvider create(@NonNull FirebaseApp firebaseApp) {
        String token = "playintegrity:" + firebaseApp.getApplicationContext().getPackageName();
        return () -> Tasks.forResult(token);
    }
}
