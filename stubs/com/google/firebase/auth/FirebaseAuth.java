// Stand-in for com.google.firebase.auth.FirebaseAuth: the accounts and the signed-in user of this
// app process (one instance per FirebaseApp). Phone accounts sign in with the code that
// verifyPhoneNumber issued; e-mail accounts (used by the FirebaseUI stand-in screen) with their
// password. Auth state listeners are called on the main thread when added and on every change.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseApp app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new ArrayList<>();
    /** verification id -> {phone number, code} */
    private final Map<String, String[]> pendingCodes = new HashMap<>();
    private final Map<String, String> phoneUids = new HashMap<>();
    /** e-mail -> {uid, password} */
    private final Map<String, String[]> emailAccounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signOut() {
        setUser(null);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Only phone credentials sign in here; the real FirebaseAuth also accepts e-mail and other
        // provider credentials.
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED",
                    "This sign-in method is not enabled here: " + credential.getSignInMethod()));
        }
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        String[] pending = pendingCodes.get(phone.verificationId);
        if (pending == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid."));
        }
        if (!pending[1].equals(phone.getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid. Please resend"
                            + " the verification code sms and be sure to use the verification code provided by the user."));
        }
        pendingCodes.remove(phone.verificationId);
        String uid = phoneUids.get(pending[0]);
        if (uid == null) {
            uid = newId(28);
            phoneUids.put(pending[0], uid);
        }
        return signedIn(new FirebaseUser(uid, pending[0], null, null, null));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // A null or empty e-mail or password gives a failed task here, while the real method
        // throws IllegalArgumentException before any task exists.
        FirebaseAuthException error = checkEmailAndPassword(email, password);
        if (error == null && emailAccounts.containsKey(email)) {
            error = new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        }
        if (error != null) return Tasks.forException(error);
        String uid = newId(28);
        emailAccounts.put(email, new String[] {uid, password});
        return signedIn(new FirebaseUser(uid, null, email, null, null));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // Sign-in reuses the six-character check, so a short password fails with
        // ERROR_WEAK_PASSWORD here rather than with a wrong-password error as from the real
        // service.
        FirebaseAuthException error = checkEmailAndPassword(email, password);
        String[] account = emailAccounts.get(email);
        if (error == null && account == null) {
            error = new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        } else if (error == null && !account[1].equals(password)) {
            error = new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password.");
        }
        if (error != null) return Tasks.forException(error);
        return signedIn(new FirebaseUser(account[0], null, email, null, null));
    }

    /** Body of PhoneAuthProvider.verifyPhoneNumber: callbacks run on the main thread. */
    void verifyPhoneNumber(PhoneAuthOptions options) {
        String phone = options.phoneNumber;
        if (!phone.matches("\\+[1-9][0-9]{6,14}")) {
            mainHandler.post(() -> options.callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect. Please enter"
                            + " the phone number in a format that can be parsed into E.164 format. [ " + phone + " ]")));
            return;
        }
        String verificationId = newId(40);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        pendingCodes.put(verificationId, new String[] {phone, code});
        // No SMS is sent; the code reaches only the log, so a tester reads it from there.
        Log.i("PhoneAuthProvider", "SMS to " + phone + ": verification code " + code);
        PhoneAuthProvider.ForceResendingToken token = new PhoneAuthProvider.ForceResendingToken();
        mainHandler.post(() -> options.callbacks.onCodeSent(verificationId, token));
    }

    private static FirebaseAuthException checkEmailAndPassword(String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        if (password == null || password.length() < 6) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        return null;
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        setUser(user);
        return Tasks.forResult(() -> user);
    }

    private void setUser(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            mainHandler.post(() -> listener.onAuthStateChanged(this));
        }
    }

    private static String newId(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }
}
