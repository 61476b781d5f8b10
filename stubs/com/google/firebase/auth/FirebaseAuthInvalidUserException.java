// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException: no account for the
// given e-mail.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String code, String message) {
        super(code, message);
    }
}
