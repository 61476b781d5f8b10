/*
 * Click handler that reads the typed code, trimmed. When it has at least six characters, it builds
 * a phone credential from the stored verification id and signs in with it, passing the result to
 * VerifyCompleteListener and showing the progress dialog meanwhile.
 */
package app.signup.google;

import android.app.ProgressDialog;
import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

public final class VerifyClickListener
        implements View.OnClickListener {
    public final GVerifyotpActivity activity;

    @Override
    public final void onClick(View v) {
        GVerifyotpActivity activity = this.activity;
        String code = activity.sixdigit.getText().toString().trim();

        // A code shorter than six characters, for example 12345, gets an error on the field;
        // longer input is passed on as is.
        if (!code.isEmpty() && code.length() >= 6) {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(activity.mVerificationId, code);
            activity.mAuth.signInWithCredential(credential)
                    .addOnCompleteListener(new VerifyCompleteListener(activity));

            // The dialog is shown after sign-in starts, and VerifyCompleteListener or the
            // listeners it registers dismiss it.
            ProgressDialog progressDialog = activity.dialog;
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    activity.dialog.show();
                }
            }
        }
        else {
            activity.sixdigit.setError("Enter code...");
            activity.sixdigit.requestFocus();
        }
    }

    public VerifyClickListener(GVerifyotpActivity activity) {
        this.activity = activity;
    }
}
