/*
 * Stand-in for com.google.firebase.appcheck.AppCheckProvider (firebase-appcheck is served by no registry here):
 * gives App Check tokens.
 */
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface AppCheckProvider {
    @NonNull
    Task<String> getToken();
}
