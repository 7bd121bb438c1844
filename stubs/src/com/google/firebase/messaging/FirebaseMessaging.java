/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging. The served firebase-messaging AAR gets its token
 * from Google Play services and Google's servers, which can't be had here (under Robolectric getToken() only
 * fails), so the registration token is made locally: "<installation id>:APA91b<32 random hex digits>", the
 * installation id from the FirebaseInstallations stand-in, kept in the app's SharedPreferences
 * "firebase_messaging_stand_in" until the installation id changes. Only the members the app calls. Like the real
 * SDK, getInstance() belongs to the default FirebaseApp.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private final FirebaseApp app;
    private final SharedPreferences prefs;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        prefs = app.getApplicationContext()
                .getSharedPreferences("firebase_messaging_stand_in", Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    @NonNull
    public Task<String> getToken() {
        return FirebaseInstallations.getInstance().getId().continueWith(fidTask -> {
            String fid = fidTask.getResult();
            synchronized (this) {
                String token = prefs.getString(KEY_TOKEN, null);
                if (token == null || !token.startsWith(fid + ":")) {
                    // A new token here reaches no FirebaseMessagingService.onNewToken, which the
                    // real SDK calls when the token changes.
                    token = fid + ":APA91b" + UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(KEY_TOKEN, token).apply();
                }
                return token;
            }
        });
    }
}
