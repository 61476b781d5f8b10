/*
 * Countdown that copies the remaining time into GVerifyotpActivity.timeLeftInMillis on each tick
 * and refreshes the countdown text. When time runs out, it re-enables mButtonStartPause, which
 * ResendOtpClickListener disables before starting this timer.
 */
package app.signup.google;

import android.os.CountDownTimer;

import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;

public class ResendCountdownTimer extends CountDownTimer {
    public final GVerifyotpActivity activity;

    public ResendCountdownTimer(GVerifyotpActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        GVerifyotpActivity activity = this.activity;
        activity.timeLeftInMillis = millisUntilFinished;
        activity.updateCountdownText();
    }

    @Override
    public void onFinish() {
        activity.mButtonStartPause.setEnabled(true);
    }
}
