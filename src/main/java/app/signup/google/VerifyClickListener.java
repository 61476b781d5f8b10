package app.signup.google;

import android.app.ProgressDialog;
import android.view.View;

import c.f.b.p.b0;

import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;

public final class VerifyClickListener
        implements View.OnClickListener {
    public final GVerifyotpActivity activity;

    @Override
    public final void onClick(View v) {
        GVerifyotpActivity activity = this.activity;
        String code = activity.otpInput.getText().toString().trim();

        // The length check already rules out empty input. Codes longer than six characters are
        // still passed on.
        if (!code.isEmpty() && code.length() >= 6) {
            b0 credential = b0.o0(activity.verificationId, code);
            activity.auth.e(credential)
                    .addOnCompleteListener(new VerifyCompleteListener(activity));

            // Shown only after sign-in has started. SignInSuccessListener dismisses it. A null
            // dialog is skipped.
            ProgressDialog progressDialog = activity.progressDialog;
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
            }
        }
        else {
            activity.otpInput.setError("Enter code...");
            activity.otpInput.requestFocus();
        }
    }

    public VerifyClickListener(GVerifyotpActivity activity) {
        this.activity = activity;
    }
}
