/*
 * Stand-in for com.google.firebase.auth.PhoneAuthOptions (firebase-auth is served by no registry here): what
 * PhoneAuthProvider.verifyPhoneNumber is asked. The timeout (automatic code retrieval), the activity
 * (callback binding) and the resend token are taken and not needed: the stand-in retrieves nothing
 * automatically, calls back on the main thread and makes a new code on every call.
 */
package com.google.firebase.auth;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class PhoneAuthOptions {
    final String phoneNumber;
    final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    private PhoneAuthOptions(Builder builder) {
        phoneNumber = builder.phoneNumber;
        callbacks = builder.callbacks;
    }

    @NonNull
    public static Builder newBuilder(@NonNull FirebaseAuth auth) {
        // The FirebaseAuth given is ignored.
        return new Builder();
    }

    public static class Builder {
        private String phoneNumber;
        private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

        private Builder() {
        }

        @NonNull
        public Builder setPhoneNumber(@NonNull String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        @NonNull
        public Builder setTimeout(@NonNull Long timeout, @NonNull TimeUnit unit) {
            return this;
        }

        @NonNull
        public Builder setActivity(@NonNull Activity activity) {
            return this;
        }

        @NonNull
        public Builder setCallbacks(@NonNull PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        @NonNull
        public Builder setForceResendingToken(@NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            return this;
        }

        @NonNull
        public PhoneAuthOptions build() {
            // Builds even without callbacks or a timeout, which the real build() rejects.
            return new PhoneAuthOptions(this);
        }
    }
}
