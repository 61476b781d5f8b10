/*
 * Runs after the subscriber id is stored following a successful OTP check. It starts
 * LocationActivity in a fresh task with the back stack cleared (268468224 is
 * FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK), closes the progress dialog if it is showing,
 * and finishes the verification screen.
 */
package app.location2;

import android.content.Intent;

import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.ixnodor.wheresapplk.SignupActivities.VerifyotpActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class OtpVerifiedListener implements OnSuccessListener {
    public final VerifyotpActivity activity;

    public OtpVerifiedListener(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Intent intent = new Intent(this.activity, LocationActivity.class);
        intent.addFlags(268468224);
        this.activity.startActivity(intent);
        // The dialog is dismissed before finish so it does not outlive its activity window.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.finish();
    }
}
