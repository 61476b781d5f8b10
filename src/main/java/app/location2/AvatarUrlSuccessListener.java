/*
 * Takes the download URL of an uploaded profile picture and records it in two places: under the
 * signed-in user's "dpURL" node in the database and as "dpurl" in the "uinfo" preferences. It
 * reads the activity's database reference and current user, so both must be set before the
 * upload's URL lookup finishes.
 */
package app.location2;

import android.content.SharedPreferences;
import android.net.Uri;

import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class AvatarUrlSuccessListener implements OnSuccessListener {
    public final SignActivity activity;

    public AvatarUrlSuccessListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Uri uri = (Uri) obj;
        this.activity.databaseRef.child("Users").child(this.activity.currentUser.getUid()).child("dpURL").setValue(uri.toString());
        // Mode 0 is MODE_PRIVATE, and apply writes to disk asynchronously.
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("uinfo", 0).edit();
        edit.putString("dpurl", uri.toString());
        edit.apply();
    }
}
