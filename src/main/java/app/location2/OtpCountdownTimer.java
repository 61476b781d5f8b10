/*
 * Drives the OTP countdown. Each tick stores the remaining milliseconds in the activity and asks
 * it to redraw the text, and when time runs out the activity's start/pause button is enabled
 * again.
 */
package app.location2;

import android.os.CountDownTimer;

import com.ixnodor.wheresapplk.SignupActivities.VerifyotpActivity;

public class OtpCountdownTimer extends CountDownTimer {

  public final VerifyotpActivity activity;

  public OtpCountdownTimer(VerifyotpActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    activity.mButtonStartPause.setEnabled(true);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Stored first, so timeLeftInMillis is current when updateCountdownText() runs.
    activity.timeLeftInMillis = millisUntilFinished;
    activity.updateCountdownText();
  }
}
