/*
 * Part of the Firebase Authentication stand-in (see FirebaseAuth), with no counterpart in the real SDK: what the
 * real SDK keeps in the Firebase project, kept here for the life of the process.
 *  - SMS codes: sendCode makes up a random 6-digit code for a phone number, under a new verification id, and
 *    "sends" it here (and to the log); a test reads the last code sent to a number with smsCodeFor(phone), the
 *    number written in any form ("+7 912 345-67-89", "+79123456789").
 *  - users: which uids have signed in before (AdditionalUserInfo.isNewUser) and their photo URLs.
 * reset() forgets all of it (for tests).
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AuthStandIn {
    private static final String TAG = "FirebaseAuthStandIn";
    private static final SecureRandom random = new SecureRandom();
    /** verification id -> {E.164 phone number, code} */
    private static final Map<String, String[]> verifications = new HashMap<>();
    /** E.164 phone number -> last code sent */
    private static final Map<String, String> lastCodes = new HashMap<>();
    /** uid -> photo URL (null for none) of every user that has signed in */
    private static final Map<String, Uri> users = new HashMap<>();

    private AuthStandIn() {
    }

    /** The last code sent to this number, or null if none was. */
    @Nullable
    public static synchronized String smsCodeFor(String phoneNumber) {
        String e164 = toE164(phoneNumber);
        return e164 == null ? null : lastCodes.get(e164);
    }

    public static synchronized void reset() {
        verifications.clear();
        lastCodes.clear();
        users.clear();
    }

    /** "+" and 10 to 15 digits once spaces, dashes and brackets are dropped, or null if it is not that. */
    @Nullable
    static String toE164(String phoneNumber) {
        if (phoneNumber == null) return null;
        String number = phoneNumber.replaceAll("[\\s()-]", "");
        return number.matches("\\+[1-9][0-9]{9,14}") ? number : null;
    }

    static String uidForPhone(String e164PhoneNumber) {
        return "phone_" + e164PhoneNumber.substring(1);
    }

    static synchronized String sendCode(String e164PhoneNumber) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        String verificationId = UUID.randomUUID().toString();
        verifications.put(verificationId, new String[]{e164PhoneNumber, code});
        lastCodes.put(e164PhoneNumber, code);
        Log.i(TAG, "SMS to " + e164PhoneNumber + ": " + code);
        return verificationId;
    }

    /** The phone number the code was sent to, if the code is the one sent under this verification id. */
    static synchronized String checkCode(String verificationId, String code)
            throws FirebaseAuthInvalidCredentialsException {
        String[] sent = verifications.get(verificationId);
        if (sent == null) {
            throw new FirebaseAuthInvalidCredentialsException(
                    "The verification ID used to create the phone auth credential is invalid.");
        }
        if (!sent[1].equals(code)) {
            throw new FirebaseAuthInvalidCredentialsException(
                    "The sms verification code used to create the phone auth credential is invalid. Please resend"
                            + " the verification code sms and be sure to use the verification code provided by the user.");
        }
        return sent[0];
    }

    /** Records the sign-in; true if the uid had never signed in. */
    static synchronized boolean isNewUser(String uid) {
        if (users.containsKey(uid)) return false;
        users.put(uid, null);
        return true;
    }

    /** A user kept signed in on the device exists in the project. */
    static synchronized void restoreUser(String uid, @Nullable Uri photoUrl) {
        if (!users.containsKey(uid)) users.put(uid, photoUrl);
    }

    @Nullable
    static synchronized Uri photoUrlOf(String uid) {
        return users.get(uid);
    }

    static synchronized void setPhotoUrl(String uid, @Nullable Uri photoUrl) {
        users.put(uid, photoUrl);
    }
}
