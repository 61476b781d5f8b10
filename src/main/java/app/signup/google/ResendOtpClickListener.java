/*
 * Resend click handler that restarts a 120-second countdown and disables the resend button until
 * ResendCountdownTimer finishes. It then asks Firebase PhoneAuthProvider to send a new code to the
 * stored phone number, using the activity's callbacks and saved resend token. Any failed
 * precondition throws from onClick before a request is made.
 */
package app.signup.google;

import android.view.View;

import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ResendOtpClickListener
        implements View.OnClickListener {
    public final GVerifyotpActivity activity;
    public final String phoneNumber;

    @Override
    public final void onClick(View v) {
        GVerifyotpActivity activity = this.activity;
        String ph = this.phoneNumber;
        // 120000 ms matches the 120-second timeout given to Firebase below.
        activity.timeLeftInMillis = 120000L;
        activity.updateCountdownText();
        activity.mButtonStartPause.setEnabled(false);
        // The new timer ticks every 1000 ms and is stored on the activity.
        activity.countDownTimer = (new ResendCountdownTimer(activity, activity.timeLeftInMillis, 1000L)).start();
        // The force-resending token tells Firebase that this request resends an earlier one.
        PhoneAuthProvider.ForceResendingToken restoken = activity.mResendToken;
        // Throws NullPointerException when mAuth is null.
        FirebaseAuth auth = Preconditions.checkNotNull(activity.mAuth);
        Long timeout = 120L;
        TimeUnit unit = TimeUnit.SECONDS;
        // Converting to the same unit leaves the value at 120 seconds, which passes the 0 to 120
        // range check below.
        Long timeoutSeconds = unit.convert(timeout, unit);
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = activity.callbacks;
        Preconditions.checkNotNull((Object)auth, "FirebaseAuth instance cannot be null");
        Preconditions.checkNotNull((Object)timeoutSeconds, "You must specify an auto-retrieval timeout; please call #setTimeout()");
        Preconditions.checkNotNull((Object)callbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        Preconditions.checkNotNull((Object)activity, "You must specify an Activity on your PhoneAuthOptions. Please call #setActivity()");
        Executor executor = TaskExecutors.MAIN_THREAD;
        if (timeoutSeconds < 0L || timeoutSeconds > 120L) {
                 throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
             }
        // Throws IllegalArgumentException when the phone number is null or empty.
        Preconditions.checkNotEmpty(ph, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
        Preconditions.checkArgument(true, "You cannot require sms validation without setting a multi-factor session.");
        Preconditions.checkArgument(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");

        // Results come back through the activity's callbacks, not as a return value here.
        PhoneAuthProvider.verifyPhoneNumber(
                PhoneAuthOptions.newBuilder(auth).setPhoneNumber(ph).setTimeout(timeoutSeconds, unit).setActivity(activity).setCallbacks(callbacks).setForceResendingToken(restoken).build());
    }

    public ResendOtpClickListener(GVerifyotpActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }
}
