package app.location2;

import android.content.Intent;
import android.content.SharedPreferences;

import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.AppHashHelper;

/**
 * Chooses between reusing a stored value and requesting an OTP. Every branch that does not
 * navigate sends the same OTP request.
 */
public class LocationRequestCallback implements c.f.b.s.r{
    public final SignphoneActivity activity;
    public final c.f.b.p.s session;
    public final SharedPreferences.Editor editor;

    public LocationRequestCallback(SignphoneActivity activity, c.f.b.p.s session, SharedPreferences.Editor editor){
        this.activity=activity;
        this.session=session;
        this.editor=editor;

    }


    @Override
    public void b(c.f.b.s.b_2 dataSnapshot) {

        if (dataSnapshot.b()) {
            // The "mass" child under "Location/" plus session.p0() is read only when b() is true
            // and the value matches defaultText.
            if (c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a.d.getValue(), String.class).equals(activity.defaultText)) {
                c.f.b.s.h_2.b()
                        .d("Location/"+session.p0())
                        .i("mass")
                        .b(new c.f.b.s.r() {
                            // A failed read here neither navigates nor sends an OTP.
                            @Override
                            public void a(c.f.b.s.c_2 databaseError) {

                            }
                            @Override
                            public void b(c.f.b.s.b_2 dataSnapshot) {
                                if (dataSnapshot.b()){
                                    String mass=c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a.d.getValue(), String.class);
                                    // Saved before LocationActivity starts. apply() writes
                                    // asynchronously through the caller's editor.
                                    editor.putString("mass", mass);
                                    editor.apply();
                                    Intent intent=new Intent(activity, LocationActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                    // Dismissed after startActivity and before finish, while the
                                    // activity still exists.
                                    activity.progressDialog.dismiss();
                                    activity.finish();
                                }else {
                                    AppHashHelper appSignatureHelper=new AppHashHelper(activity);
                                    activity.phoneNumbers=appSignatureHelper.getAppHashes();
                                    JSONObject jsonObject=new JSONObject();
                                    try {
                                        jsonObject.put("id", activity.defaultText);
                                        // get(0) throws IndexOutOfBoundsException on an empty hash
                                        // list, and only JSONException is caught here.
                                        jsonObject.put("apphash", activity.phoneNumbers.get(0));
                                        SignphoneActivity.sendOtp(activity,jsonObject);
                                    } catch (JSONException e) {
                                        c.a.c.a.a_2.v(e, c.a.c.a.a_2.j("onCreate: "), "error on json");
                                    }
                                }

                            }
                        });


            } else {
                AppHashHelper appSignatureHelper=new AppHashHelper(activity);
                activity.phoneNumbers=appSignatureHelper.getAppHashes();
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("id", activity.defaultText);
                    jsonObject.put("apphash", activity.phoneNumbers.get(0));
                    SignphoneActivity.sendOtp(activity,jsonObject);
                } catch (JSONException e) {
                    c.a.c.a.a_2.v(e, c.a.c.a.a_2.j("onCreate: "), "error on json");
                }
            }
        } else {
            AppHashHelper appSignatureHelper=new AppHashHelper(activity);
            activity.phoneNumbers=appSignatureHelper.getAppHashes();
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("id", activity.defaultText);
                jsonObject.put("apphash", activity.phoneNumbers.get(0));
                SignphoneActivity.sendOtp(activity,jsonObject);
            } catch (JSONException e) {
                c.a.c.a.a_2.v(e, c.a.c.a.a_2.j("onCreate: "), "error on json");
            }
        }

    }

    /**
     * Errors are ignored, so the progress dialog stays open and no OTP is sent.
     */
    @Override
    public void a(c.f.b.s.c_2 databaseError) {

    }
}
