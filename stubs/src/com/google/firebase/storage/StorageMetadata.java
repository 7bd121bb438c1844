/*
 * Stand-in for com.google.firebase.storage.StorageMetadata (firebase-storage is served by no registry here): the
 * metadata of an uploaded object, naming its reference.
 */
package com.google.firebase.storage;

import androidx.annotation.Nullable;

/**
 * Only the reference, where the real metadata also gives name, size and content type.
 */
public class StorageMetadata {
    private final StorageReference reference;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    @Nullable
    public StorageReference getReference() {
        return reference;
    }
}
