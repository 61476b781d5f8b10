/*
 * Failure handler used by OtpResponseHandler for the database write after a successful OTP check.
 * It shows the try_1 message as a short toast and closes the activity's progress dialog if one is
 * open, which leaves the user on the verification screen.
 */
package app.location2;

import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.VerifyotpActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class OtpFailureListener implements OnFailureListener {
    public final VerifyotpActivity activity;

    public OtpFailureListener(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exc) {
        Toast.makeText(this.activity, R.string.try_1, 0).show();
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
