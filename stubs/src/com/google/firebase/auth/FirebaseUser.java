/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is served by no registry here): the signed-in
 * user of the FirebaseAuth stand-in. Its ID token is "id:<uid>" (see FirebaseAuth); updateProfile changes the
 * photo URL for this session and in the project (AuthStandIn).
 */
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private Uri photoUrl;

    FirebaseUser(FirebaseAuth auth, String uid, @Nullable Uri photoUrl) {
        this.auth = auth;
        this.uid = uid;
        this.photoUrl = photoUrl;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("id:" + uid));
    }

    @NonNull
    public Task<Void> updateProfile(@NonNull UserProfileChangeRequest request) {
        // A request that never set a photo clears it here; the real SDK leaves unchanged the
        // fields a request did not set.
        photoUrl = request.getPhotoUri();
        AuthStandIn.setPhotoUrl(uid, photoUrl);
        auth.saveUser(this);
        return Tasks.forResult(null);
    }
}
