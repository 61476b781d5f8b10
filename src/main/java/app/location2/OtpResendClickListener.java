/*
 * Resend button handler that restarts a two-minute countdown, disables the button and asks for a
 * new OTP. The request carries the activity's id and the first app hash from AppHashHelper.
 */
package app.location2;

import android.util.Log;
import android.view.View;

import app.device.AppHashHelper;
import com.ixnodor.wheresapplk.SignupActivities.VerifyotpActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpResendClickListener implements View.OnClickListener {
    public final VerifyotpActivity activity;

    public OtpResendClickListener(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 120000 ms is two minutes; the value is reset before updateCountdownText, so the display
        // shows the full time at once.
        this.activity.timeLeftInMillis = 120000L;
        this.activity.updateCountdownText();
        this.activity.mButtonStartPause.setEnabled(false);
        // The timer ticks every 1000 ms, and the started timer replaces the activity's previous
        // countDownTimer reference.
        this.activity.countDownTimer = new OtpCountdownTimer(this.activity, this.activity.timeLeftInMillis, 1000L).start();
        this.activity.enabled = false;
        // The hashes are recomputed on every click and only the first is sent, so an empty list
        // would throw before sendOtp runs.
        this.activity.otpHistory = new AppHashHelper(this.activity).getHashes();
        JSONObject request = new JSONObject();
        try {
            request.put("id", this.activity.id);
            request.put("apphash", this.activity.otpHistory.get(0));
            this.activity.sendOtp(request);
        } catch (JSONException e) {
            Log.e("error on json", "onCreate: " + e.getMessage());
        }
    }
}
