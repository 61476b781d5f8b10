// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: a malformed or
// wrong credential (bad phone number or e-mail, wrong SMS code or password).
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String code, String message) {
        super(code, message);
    }
}
