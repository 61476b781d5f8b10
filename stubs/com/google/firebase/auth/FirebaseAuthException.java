// Stand-in for com.google.firebase.auth.FirebaseAuthException: an auth error; nothing reads its error
// code, so only the message is kept.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * The error code is dropped here, unlike Firebase, whose getErrorCode() returns it.
 */
public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
    }
}
