// Stand-in for com.google.firebase.auth.FirebaseUser: the signed-in account of the auth stand-in.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * This stub is a concrete class holding five fixed values, unlike Firebase, where FirebaseUser is
 * abstract.
 */
public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(String uid, String phoneNumber, String email, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    /** E.164 number of a phone account, else null. */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** As Firebase on Android answers for an account without e-mail (a phone account): "". */
    public String getEmail() {
        return email == null ? "" : email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
