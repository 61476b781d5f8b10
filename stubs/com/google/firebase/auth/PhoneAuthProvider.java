// Stand-in for com.google.firebase.auth.PhoneAuthProvider: verifyPhoneNumber "sends" a random
// 6-digit code (written to the log, tag "PhoneAuthProvider", as no SMS can go out here) and calls
// onCodeSent; signing in with getCredential(verificationId, thatCode) succeeds, see FirebaseAuth.
package com.google.firebase.auth;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
    public static final String PHONE_SIGN_IN_METHOD = "phone";

    private PhoneAuthProvider() {
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        options.auth.verifyPhoneNumber(options);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** Opaque token handed to onCodeSent, for a later resend. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    /**
     * Firebase's callbacks also have onCodeAutoRetrievalTimeOut, which this stub does not declare.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(com.google.firebase.FirebaseException exception);
    }
}
