/*
 * Volley success callback for the OTP request sent from SignphoneActivity. It closes the progress
 * dialog, re-enables Next, and branches on the response's statusCode. "S1000" opens
 * VerifyotpActivity with the referenceNo and the normalized phone number, and "E1351" reveals the
 * re-register button and error text. "E1853" and "E1857" show toasts, and any other code leaves
 * the screen as it is.
 */
package app.location2;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;
import com.ixnodor.wheresapplk.SignupActivities.VerifyotpActivity;

import org.json.JSONObject;

import com.android.volley.Response;

public final class OtpResponseListener implements Response.Listener {
    public final SignphoneActivity activity;

    public OtpResponseListener(SignphoneActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResponse(Object obj) {
        SignphoneActivity activity = this.activity;
        JSONObject response = (JSONObject) obj;
        // A null response skips everything, including dismissing the progress dialog and
        // re-enabling Next.
        if (response != null) {
            // getString throws JSONException when a key is missing; the outer catch then logs it,
            // after the dialog has already been dismissed and Next re-enabled.
            try {
                activity.progressDialog.dismiss();
                activity.nextButton.setEnabled(true);
                if (response.getString("statusCode").equals("S1000")) {
                    Intent intent = new Intent(activity, VerifyotpActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // "ref" carries the server's referenceNo, and "pno" normalizes the number
                    // again from the current text of the phone field.
                    intent.putExtra("ref", response.getString("referenceNo"));
                    intent.putExtra("pno", activity.normalizePhone(activity.phoneField.getText().toString().trim()));
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }else if (response.getString("statusCode").equals("E1351")) {
                    try {
                        // Failures while showing these views are logged and swallowed, so the
                        // method still reaches the return below.
                        activity.reregisterButton.setVisibility(View.VISIBLE);
                        activity.errorText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.e("error on json", "onCreate: " + e.getMessage());
                    }
                } else if (response.getString("statusCode").equals("E1853")) {
                    Toast.makeText(activity, R.string.maxotp, Toast.LENGTH_SHORT).show();
                }else if (response.getString("statusCode").equals("E1857")) {
                    Toast.makeText(activity, R.string.servererror, Toast.LENGTH_SHORT).show();
                }
                // Every non-success code ends here, keeping SignphoneActivity open so the user can
                // act on the message.
                return;
            } catch (Exception e) {
                Log.e("err", e.toString());
            }
        }
    }
}
