/*
 * Success handler for the Location write made after phone sign-in. It closes the progress dialog
 * if shown, starts LocationActivity with the given intent flags and finishes the verification
 * screen.
 */
package app.signup.google;

import android.app.ProgressDialog;
import android.content.Intent;

import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;
import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SignInSuccessListener
        implements OnSuccessListener {
    public final GVerifyotpActivity activity;

    @Override
    public final void onSuccess(Object it) {
        GVerifyotpActivity activity = this.activity;

        Intent intent = new Intent(activity, LocationActivity.class);
        intent.addFlags(268468224);

        ProgressDialog progressDialog = activity.dialog;
        // A null or already hidden dialog is skipped.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
        activity.startActivity(intent);
        // finish() after startActivity removes the verify screen, so back does not return to it.
        activity.finish();
    }

    public SignInSuccessListener(GVerifyotpActivity activity) {
        this.activity = activity;
    }
}
