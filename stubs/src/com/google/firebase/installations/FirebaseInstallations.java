/*
 * Stand-in for com.google.firebase.installations.FirebaseInstallations. The served firebase-installations AAR
 * registers every installation id with Google's server (firebaseinstallations.googleapis.com), which can't be had
 * here, so the id is made locally: on the first getId() a Firebase installation id of the real form (22
 * URL-safe base64 characters, from 16 random bytes with the top 4 bits 0111) is made and kept in the app's
 * SharedPreferences "firebase_installations_stand_in". Only the members the app calls. Like the real SDK,
 * getInstance() belongs to the default FirebaseApp.
 */
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstallations {
    private static final String KEY_FID = "fid";
    private static FirebaseInstallations instance;

    private final FirebaseApp app;
    private final SharedPreferences prefs;

    private FirebaseInstallations(FirebaseApp app) {
        this.app = app;
        prefs = app.getApplicationContext()
                .getSharedPreferences("firebase_installations_stand_in", Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized FirebaseInstallations getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstallations(app);
        }
        return instance;
    }

    @NonNull
    public synchronized Task<String> getId() {
        String fid = prefs.getString(KEY_FID, null);
        if (fid == null) {
            byte[] bytes = new byte[17];
            new SecureRandom().nextBytes(bytes);
            bytes[0] = (byte) (0b01110000 | (bytes[0] & 0b00001111));
            fid = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
            prefs.edit().putString(KEY_FID, fid).apply();
        }
        // The task is already complete on return, where the real getId() may finish later.
        return Tasks.forResult(fid);
    }
}
