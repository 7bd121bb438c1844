/*
 * Stand-in for com.google.firebase.auth.PhoneAuthCredential (firebase-auth is served by no registry here): a
 * verification id (from PhoneAuthProvider.verifyPhoneNumber) and the code the user typed; FirebaseAuth
 * .signInWithCredential checks the pair.
 */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/**
 * Not an AuthCredential subclass, unlike the real one.
 */
public class PhoneAuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }

    @Nullable
    public String getSmsCode() {
        return smsCode;
    }
}
