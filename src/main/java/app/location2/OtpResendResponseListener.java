/*
 * Handles the JSON reply to an OTP resend request. It closes the activity's progress dialog,
 * stores the returned referenceNo on the activity when the status is S1000, and shows a toast for
 * that status and for three known error statuses.
 */
package app.location2;

import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.VerifyotpActivity;

import org.json.JSONObject;

import com.android.volley.Response;

public final class OtpResendResponseListener implements Response.Listener {
    /**
     * Held to reach the progress dialog, the ref field and a Context for the toasts.
     */
    public final VerifyotpActivity activity;

    public OtpResendResponseListener(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // Dismissed before parsing, so the dialog closes even when the body is null or malformed.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (jSONObject != null) {
            try {
                // A statusCode matching none of the four branches shows nothing.
                if (jSONObject.getString("statusCode").equals("S1000")) {
                    // Overwrites the activity's reference with the newest one.
                    this.activity.ref = jSONObject.getString("referenceNo");
                    Toast.makeText(this.activity, R.string.otpsentagain, 0).show();
                } else if (jSONObject.getString("statusCode").equals("E1351")) {
                    Toast.makeText(this.activity, R.string.u_already_reg, 0).show();
                } else if (jSONObject.getString("statusCode").equals("E1853")) {
                    Toast.makeText(this.activity, R.string.maxotp, 0).show();
                } else if (jSONObject.getString("statusCode").equals("E1857")) {
                    Toast.makeText(this.activity, R.string.servererror, 0).show();
                }
            } catch (Exception e) {
                // A missing statusCode or referenceNo key makes getString throw JSONException,
                // which ends up here.
                Toast.makeText(this.activity, "Error: " + e, 0).show();
            }
        }
    }
}
