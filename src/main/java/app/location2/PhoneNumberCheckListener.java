/*
 * Handles a one-time read of a stored phone number during phone sign-in. When that value matches
 * defaultText and the signed-in user has a stored "mass", the value is saved to preferences and
 * the flow jumps to LocationActivity, skipping the OTP step. Every other outcome sends an OTP
 * instead: no snapshot, a different number, or no "mass". That request's JSON body carries the
 * number as "id" and the first app hash as "apphash", and it goes out through
 * SignphoneActivity.sendOtp.
 */
package app.location2;

import android.content.Intent;
import android.content.SharedPreferences;

import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.AppHashHelper;
import app.helpers.LogHelper;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class PhoneNumberCheckListener implements ValueEventListener{
    /**
     * session supplies the uid that forms the "Location/<uid>" path, and editor receives the
     * "mass" value when one is found.
     */
    public final SignphoneActivity activity;
    public final FirebaseUser session;
    public final SharedPreferences.Editor editor;

    public PhoneNumberCheckListener(SignphoneActivity activity, FirebaseUser session, SharedPreferences.Editor editor){
        this.activity=activity;
        this.session=session;
        this.editor=editor;

    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.exists()) {
            // The "mass" child under "Location/<uid>" is read only when the stored phoneNumber
            // matches defaultText.
            if (dataSnapshot.getValue(String.class).equals(activity.defaultText)) {
                // A second single-value read nested inside the first, so it only starts after the
                // stored number has matched.
                FirebaseDatabase.getInstance()
                        .getReference("Location/"+session.getUid())
                        .child("mass")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // A present "mass" means this user already has data, so the OTP
                                // request is skipped entirely.
                                if (dataSnapshot.exists()){
                                    String mass=dataSnapshot.getValue(String.class);
                                    editor.putString("mass", mass);
                                    // apply runs before startActivity, so LocationActivity already
                                    // sees "mass" in the in-memory preferences.
                                    editor.apply();
                                    Intent intent=new Intent(activity, LocationActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                    // The dialog is dismissed before finish, while the activity
                                    // still has its window.
                                    activity.progressDialog.dismiss();
                                    activity.finish();
                                }else {
                                    // AppHashHelper computes the app's hashes, and the list is
                                    // also stored on the activity. get(0) needs at least one
                                    // entry, otherwise it throws IndexOutOfBoundsException, which
                                    // the JSONException catch does not handle.
                                    AppHashHelper appSignatureHelper=new AppHashHelper(activity);
                                    activity.appHashes=appSignatureHelper.getAppHashes();
                                    JSONObject jsonObject=new JSONObject();
                                    try {
                                        jsonObject.put("id", activity.defaultText);
                                        jsonObject.put("apphash", activity.appHashes.get(0));
                                        SignphoneActivity.sendOtp(activity,jsonObject);
                                    } catch (JSONException e) {
                                        LogHelper.logError(e, LogHelper.startBuilder("onCreate: "), "error on json");
                                    }
                                }

                            }
                        });


            } else {
                // The stored number differs from defaultText, so the same OTP request as the
                // nested branch is sent.
                AppHashHelper appSignatureHelper=new AppHashHelper(activity);
                activity.appHashes=appSignatureHelper.getAppHashes();
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("id", activity.defaultText);
                    jsonObject.put("apphash", activity.appHashes.get(0));
                    SignphoneActivity.sendOtp(activity,jsonObject);
                } catch (JSONException e) {
                    LogHelper.logError(e, LogHelper.startBuilder("onCreate: "), "error on json");
                }
            }
        } else {
            // No number is stored at all, so the same OTP request is sent.
            AppHashHelper appSignatureHelper=new AppHashHelper(activity);
            activity.appHashes=appSignatureHelper.getAppHashes();
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("id", activity.defaultText);
                jsonObject.put("apphash", activity.appHashes.get(0));
                SignphoneActivity.sendOtp(activity,jsonObject);
            } catch (JSONException e) {
                LogHelper.logError(e, LogHelper.startBuilder("onCreate: "), "error on json");
            }
        }

    }

    /**
     * A cancelled outer read is ignored as well, leaving the screen waiting with nothing sent.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
