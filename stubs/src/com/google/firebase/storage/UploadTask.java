/*
 * Stand-in for com.google.firebase.storage.UploadTask (firebase-storage is served by no registry here): its
 * TaskSnapshot, what the Task StorageReference.putFile gives holds. The stand-in copies the bytes at once, so
 * putFile gives a play-services-tasks Task already finished (Tasks.forResult / Tasks.forException).
 */
package com.google.firebase.storage;

import androidx.annotation.Nullable;

/**
 * Unlike Firebase's UploadTask, which is itself a Task that can be paused or cancelled, this class
 * has no members; only its TaskSnapshot is used.
 */
public class UploadTask {
    private UploadTask() {
    }

    public static class TaskSnapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) {
            this.metadata = metadata;
        }

        @Nullable
        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
