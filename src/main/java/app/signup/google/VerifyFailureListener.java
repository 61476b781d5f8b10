package app.signup.google;

import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure handler for the post-sign-in "Location" write. It closes the dialog, shows a toast, does not finish
 * the activity.
 */
public final class VerifyFailureListener
        implements OnFailureListener {
    public final GVerifyotpActivity activity;

    @Override
    public final void onFailure(Exception it) {
        GVerifyotpActivity activity = this.activity;
        activity.dialog.dismiss();
        Toast.makeText(activity, R.string.try_1, Toast.LENGTH_SHORT).show();
    }

    public VerifyFailureListener(GVerifyotpActivity activity) {
        this.activity = activity;
    }
}
