package app.signup.google;

import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

/**
 * Re-sends the code with the stored resend token and restarts the 120-second cooldown.
 */
public final class ResendOtpClickListener
        implements View.OnClickListener {
    public final GVerifyotpActivity activity;
    public final String phoneNumber;

    @Override
    public final void onClick(View v) {
        GVerifyotpActivity activity = this.activity;
        String ph = this.phoneNumber;
        // 120000 ms equals the 120-second timeout passed below, so the countdown and
        // auto-retrieval window match.
        activity.timeLeftInMillis = 120000L;
        activity.updateCountdownText();
        // Stays disabled until ResendCountdownTimer.onFinish re-enables it.
        activity.mButtonStartPause.setEnabled(false);
        (new ResendCountdownTimer(activity, activity.timeLeftInMillis, 1000L)).start();
        PhoneAuthProvider.ForceResendingToken restoken = activity.mResendToken;
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(activity.mAuth)
                .setPhoneNumber(ph)
                .setTimeout(120L, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(activity.callbacks)
                .setForceResendingToken(restoken)
                .build());
    }

    public ResendOtpClickListener(GVerifyotpActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }
}
