/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here serves:
 * compiled with the app in place of the real SDK, with only the members the app calls. It signs users in
 * locally, with no Google server:
 *  - by phone: PhoneAuthProvider.verifyPhoneNumber makes up a 6-digit code for the number and "sends" it to
 *    AuthStandIn, where a test reads it (AuthStandIn.smsCodeFor(phone)); signInWithCredential checks it.
 *    A phone user's uid is "phone_" + the digits of the number ("+7 912 345-67-89" -> "phone_79123456789").
 *  - by custom token: a custom token is "uid:<uid>" (what the backend replacement's user/sms/check answers);
 *    signInWithCustomToken accepts any such token with a non-empty uid.
 *  - ID tokens (FirebaseUser.getIdToken) are "id:<uid>", so a backend reads the user from
 *    "Authorization: Bearer id:<uid>".
 * As the real SDK keeps its session across launches, the signed-in user (uid, photo URL) is kept in the app's
 * SharedPreferences "firebase_auth_stand_in". What the real SDK keeps in the Firebase project (which uids exist,
 * their photo URLs, the codes sent) is kept in AuthStandIn for the life of the process.
 * Like the real SDK, getInstance() belongs to the default FirebaseApp, which must be initialised first.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {
    private static final String PREFS = "firebase_auth_stand_in";
    private static final String KEY_UID = "uid";
    private static final String KEY_PHOTO_URL = "photoUrl";
    private static final String CUSTOM_TOKEN_PREFIX = "uid:";

    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private final SharedPreferences prefs;
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
        prefs = app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        if (uid != null) {
            String photoUrl = prefs.getString(KEY_PHOTO_URL, null);
            currentUser = new FirebaseUser(this, uid, photoUrl == null ? null : Uri.parse(photoUrl));
            AuthStandIn.restoreUser(uid, currentUser.getPhotoUrl());
        }
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The language of the SMS texts: the stand-in sends bare codes, so it has nothing to change. */
    public void setLanguageCode(@NonNull String languageCode) {
    }

    /**
     * Takes only a PhoneAuthCredential, where the real method takes any AuthCredential.
     */
    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull PhoneAuthCredential credential) {
        try {
            String phoneNumber = AuthStandIn.checkCode(credential.getVerificationId(), credential.getSmsCode());
            // The task is already complete when returned, where the real sign-in completes later,
            // after a server answers.
            return Tasks.forResult(signIn(AuthStandIn.uidForPhone(phoneNumber)));
        } catch (FirebaseAuthInvalidCredentialsException e) {
            return Tasks.forException(e);
        }
    }

    @NonNull
    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        // No signature or expiry is checked, unlike the real SDK, whose server verifies a signed
        // JWT custom token.
        if (!token.startsWith(CUSTOM_TOKEN_PREFIX) || token.length() == CUSTOM_TOKEN_PREFIX.length()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The custom token format is incorrect. Please check the documentation."));
        }
        return Tasks.forResult(signIn(token.substring(CUSTOM_TOKEN_PREFIX.length())));
    }

    public synchronized void signOut() {
        currentUser = null;
        prefs.edit().clear().apply();
    }

    private synchronized AuthResult signIn(String uid) {
        boolean isNewUser = AuthStandIn.isNewUser(uid);
        currentUser = new FirebaseUser(this, uid, AuthStandIn.photoUrlOf(uid));
        saveUser(currentUser);
        return new AuthResult(currentUser, new AdditionalUserInfo(isNewUser));
    }

    synchronized void saveUser(FirebaseUser user) {
        if (user != currentUser) return;
        Uri photoUrl = user.getPhotoUrl();
        prefs.edit()
                .putString(KEY_UID, user.getUid())
                .putString(KEY_PHOTO_URL, photoUrl == null ? null : photoUrl.toString())
                .apply();
    }
}
