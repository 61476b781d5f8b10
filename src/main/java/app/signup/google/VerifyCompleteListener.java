package app.signup.google;

import android.content.SharedPreferences;
import android.widget.Toast;

import c.f.b.p.s;
import c.f.b.s.f_2;
import c.f.b.s.h_2;

import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs when OTP sign-in completes. On success it stores local flags and writes to "Users" and
 * "Location" under the same key.
 */
public final class VerifyCompleteListener implements OnCompleteListener {
    public final GVerifyotpActivity activity;

    @Override
    public final void onComplete(Task task) {
        GVerifyotpActivity activity = this.activity;

        if (task.isSuccessful()) {
            // Mode 0 is MODE_PRIVATE.
            SharedPreferences userinfo = this.activity.getSharedPreferences("uinfo", 0);
            SharedPreferences.Editor userinfo_editor = userinfo.edit();

            s user = this.activity.auth.f;

            userinfo_editor.putString("username", user.m0());
            userinfo_editor.putString("mass", "no_ads");
            userinfo_editor.putString("reg", "mass");
            userinfo_editor.apply();

            f_2 ref = h_2.b().c();
            ref.i("Users").i(this.activity.auth.f.p0()).i("phoneNumber").m(activity.auth.f.m0());
            // Only this second write drives navigation or the failure toast; the phoneNumber write
            // above has no listener.
            ref.i("Location").i(this.activity.auth.f.p0()).i("mass").m("no_ads")
                    .addOnSuccessListener(new SignInSuccessListener(activity))
                    .addOnFailureListener(new VerifyFailureListener(activity));
        } else {
            Exception exception = task.getException();
            // On failure the exception's message is shown for long, and the screen stays open.
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public VerifyCompleteListener(GVerifyotpActivity activity) {
        this.activity = activity;
    }
}
