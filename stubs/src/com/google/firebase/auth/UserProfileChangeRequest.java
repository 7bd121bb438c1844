/*
 * Stand-in for com.google.firebase.auth.UserProfileChangeRequest (firebase-auth is served by no registry here):
 * the photo URL FirebaseUser.updateProfile sets.
 */
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds only the photo, where the real request also sets a display name.
 */
public class UserProfileChangeRequest {
    private final Uri photoUri;

    private UserProfileChangeRequest(Uri photoUri) {
        this.photoUri = photoUri;
    }

    @Nullable
    public Uri getPhotoUri() {
        return photoUri;
    }

    public static class Builder {
        private Uri photoUri;

        @NonNull
        public Builder setPhotoUri(@Nullable Uri photoUri) {
            this.photoUri = photoUri;
            return this;
        }

        @NonNull
        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(photoUri);
        }
    }
}
