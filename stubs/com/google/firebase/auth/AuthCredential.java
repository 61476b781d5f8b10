// Stand-in for com.google.firebase.auth.AuthCredential: what signInWithCredential takes.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();

    public abstract String getSignInMethod();
}
