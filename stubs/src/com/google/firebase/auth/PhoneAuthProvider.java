/*
 * Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth is served by no registry here):
 * verifyPhoneNumber checks the number's E.164 form, makes up a code for it in AuthStandIn (where a test reads it
 * with AuthStandIn.smsCodeFor) and calls back on the main thread, as the real SDK does: onCodeSent with a
 * verification id, or onVerificationFailed with the real SDK's message for a malformed number.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
    private PhoneAuthProvider() {
    }

    @NonNull
    public static PhoneAuthCredential getCredential(@NonNull String verificationId, @NonNull String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(@NonNull PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler mainThread = new Handler(Looper.getMainLooper());
        String phoneNumber = AuthStandIn.toE164(options.phoneNumber);
        if (phoneNumber == null) {
            FirebaseException e = new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect. Please enter the phone number in a"
                            + " format that can be parsed into E.164 format. E.164 phone numbers are written in the"
                            + " format [+][country code][subscriber number including area code]. [ Invalid format. ]");
            mainThread.post(() -> callbacks.onVerificationFailed(e));
            return;
        }
        String verificationId = AuthStandIn.sendCode(phoneNumber);
        ForceResendingToken token = new ForceResendingToken();
        mainThread.post(() -> callbacks.onCodeSent(verificationId, token));
    }

    /**
     * Has no onCodeAutoRetrievalTimeOut, and onVerificationCompleted is never called, where the
     * real SDK calls it on instant verification or automatic code retrieval.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(@NonNull PhoneAuthCredential credential);

        public abstract void onVerificationFailed(@NonNull FirebaseException e);

        public void onCodeSent(@NonNull String verificationId, @NonNull ForceResendingToken token) {
        }
    }

    /** Handed out with each code sent; passing it back asks for the code to be sent again. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
