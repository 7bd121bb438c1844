/*
 * Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), which no registry here serves:
 * compiled with the app in place of the real SDK, with only the members the app calls. It keeps the objects
 * locally, in the app's files directory under "firebase_storage_stand_in/<path>", and an object's download URL is
 * the file:// URI of its copy there. Like the real SDK, getInstance() belongs to the default FirebaseApp.
 */
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final FirebaseApp app;
    final File root;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
        root = new File(app.getApplicationContext().getFilesDir(), "firebase_storage_stand_in");
    }

    @NonNull
    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
