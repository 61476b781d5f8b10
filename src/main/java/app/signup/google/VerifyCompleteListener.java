/*
 * Completion handler for the credential sign-in. On success it saves the phone number and two
 * flags in the uinfo preferences, then writes the phone number under Users and a mass value under
 * Location, both keyed by the user id. The Location write's outcome goes to SignInSuccessListener
 * or VerifyFailureListener, and a failed sign-in dismisses the dialog and toasts the error
 * message.
 */
package app.signup.google;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public final class VerifyCompleteListener implements OnCompleteListener {
    public final GVerifyotpActivity activity;

    @Override
    public final void onComplete(Task task) {
        GVerifyotpActivity activity = this.activity;

        if (task.isSuccessful()) {
            SharedPreferences userinfo = this.activity.getSharedPreferences("uinfo", 0);
            SharedPreferences.Editor userinfo_editor = userinfo.edit();

            FirebaseUser user = this.activity.mAuth.getCurrentUser();

            userinfo_editor.putString("username", user.getPhoneNumber());
            userinfo_editor.putString("mass", "no_ads");
            userinfo_editor.putString("reg", "mass");
            userinfo_editor.apply();

            DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
            // This write is not awaited; only the Location write below decides whether the user
            // moves on.
            ref.child("Users").child(this.activity.mAuth.getCurrentUser().getUid()).child("phoneNumber").setValue(activity.mAuth.getCurrentUser().getPhoneNumber());
            ref.child("Location").child(this.activity.mAuth.getCurrentUser().getUid()).child("mass").setValue("no_ads")
                    .addOnSuccessListener(new SignInSuccessListener(activity))
                    .addOnFailureListener(new VerifyFailureListener(activity));
        } else {
            Exception exception = task.getException();
            // A failed sign-in leaves the user on this screen, so the code can be entered again.
            activity.dialog.dismiss();
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public VerifyCompleteListener(GVerifyotpActivity activity) {
        this.activity = activity;
    }
}
