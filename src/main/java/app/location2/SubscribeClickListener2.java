/*
 * Verify button handler for VerifyotpActivity that shows a spinner dialog, then sends the id, the
 * ref and the typed code to verifyOtp. The dialog is stored on the activity so OtpResponseHandler
 * and its listeners can close it when the reply arrives.
 */
package app.location2;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.VerifyotpActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribeClickListener2 implements View.OnClickListener {
    public final VerifyotpActivity activity;

    public SubscribeClickListener2(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog and overwrites the activity's field.
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("Subscribing....");
        // Style 0 is STYLE_SPINNER, an indeterminate progress dialog.
        this.activity.progressDialog.setProgressStyle(0);
        this.activity.progressDialog.show();
        JSONObject request = new JSONObject();
        try {
            request.put("id", this.activity.id);
            request.put("ref", this.activity.ref);
            // Surrounding whitespace is trimmed from the typed code before it is sent.
            request.put("otp", this.activity.sixdigit.getText().toString().trim());
            this.activity.verifyOtp(request);
        } catch (JSONException e) {
            Log.e("error on json", "onCreate: " + e.getMessage());
        }
    }
}
