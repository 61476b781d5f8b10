/*
 * Reads the JSON reply to an OTP verification and chooses where VerifyotpActivity goes next, keyed
 * on "statusDetail". On success it stores the subscriberId locally and in the database, marks
 * registration as "mass", and lets OtpVerifiedListener or OtpFailureListener finish once the
 * database write completes. An already registered user, or status code E1351, goes straight to
 * LocationActivity. A missing OTP triggers a fresh send, and any other reply returns to phone
 * entry. A null reply is ignored, and parsing errors become a toast.
 */
package app.location2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.device.AppHashHelper;
import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;
import com.ixnodor.wheresapplk.SignupActivities.VerifyotpActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class OtpResponseHandler implements Response.Listener {
    public final VerifyotpActivity activity;

    public OtpResponseHandler(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        if (jSONObject != null) {
            try {
                Log.d("Respond eka", jSONObject.toString());
                // Here "reg" becomes "mass", which LoginCheckListener treats like any value other
                // than "signnname", so it routes to UsersActivity.
                if (jSONObject.getString("statusDetail").equals("Success")) {
                    SharedPreferences.Editor edit = this.activity.getSharedPreferences("uinfo", 0).edit();
                    edit.putString("mass", jSONObject.getString("subscriberId"));
                    edit.putString("reg", "mass");
                    edit.apply();
                    // This phone-number write is not awaited; only the "mass" write below controls
                    // navigation.
                    this.activity.databaseRef.child("Users").child(this.activity.firebaseUser.getUid()).child("phoneNumber").setValue(this.activity.id);
                    // Navigation waits for this write: on success OtpVerifiedListener moves on and
                    // closes the dialog, and on failure OtpFailureListener shows a toast and
                    // closes it.
                    this.activity.databaseRef.child("Location").child(this.activity.firebaseUser.getUid()).child("mass").setValue(jSONObject.getString("subscriberId")).addOnSuccessListener(new OtpVerifiedListener(this.activity)).addOnFailureListener(new OtpFailureListener(this.activity));
                } else if (jSONObject.getString("statusDetail").equals("user already registered") || jSONObject.getString("statusCode").equals("E1351")) {
                    Intent intent = new Intent(this.activity, LocationActivity.class);
                    intent.addFlags(65536);
                    // Unlike the success branch, this write is not awaited and "reg" is left
                    // unchanged before the move to LocationActivity.
                    this.activity.databaseRef.child("Location").child(this.activity.firebaseUser.getUid()).child("mass").setValue(jSONObject.getString("subscriberId"));
                    SharedPreferences.Editor edit2 = this.activity.getSharedPreferences("uinfo", 0).edit();
                    edit2.putString("mass", jSONObject.getString("subscriberId"));
                    edit2.apply();
                    // The dialog is dismissed before finish so it does not outlive the activity
                    // window it belongs to.
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else if (jSONObject.getString("statusDetail").equals("Could not find OTP")) {
                    // With no OTP found, a new one is requested using the first app hash, and the
                    // dialog is closed so the screen can be used again.
                    this.activity.otpHistory = new AppHashHelper(this.activity).getHashes();
                    JSONObject jSONObject2 = new JSONObject();
                    try {
                        jSONObject2.put("id", this.activity.id);
                        jSONObject2.put("apphash", this.activity.otpHistory.get(0));
                        this.activity.sendOtp(jSONObject2);
                    } catch (JSONException e) {
                        Log.e("error on json", "onCreate: " + e.getMessage());
                    }
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                } else {
                    // Any other statusDetail shows incotp and sends the user back to
                    // SignphoneActivity, finishing this screen.
                    Toast.makeText(this.activity, R.string.incotp, 0).show();
                    Intent intent2 = new Intent(this.activity, SignphoneActivity.class);
                    intent2.addFlags(65536);
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    this.activity.startActivity(intent2);
                    this.activity.finish();
                }
            } catch (Exception e2) {
                Toast.makeText(this.activity, "Error: " + e2, 0).show();
            }
        }
    }
}
