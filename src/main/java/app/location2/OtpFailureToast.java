/*
 * Failure handler that shows a long (duration 1) "Error" toast through the application context.
 * Unlike OtpFailureListener, it does not touch the activity's progress dialog.
 */
package app.location2;

import android.widget.Toast;

import com.ixnodor.wheresapplk.SignupActivities.VerifyotpActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class OtpFailureToast implements OnFailureListener {
    public final VerifyotpActivity activity;

    public OtpFailureToast(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exc) {
        Toast.makeText(this.activity.getApplicationContext(), "Error", 1).show();
    }
}
