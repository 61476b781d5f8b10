/*
 * Success callback that takes a Uri and stores its string form in two places: the dpURL node under
 * the current user's id in Users in the realtime database, and the dpurl key of the private uinfo
 * preferences.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ixnodor.wheresapplk.ProfileActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class DpUrlSaver implements OnSuccessListener {
    public final ProfileActivity profileActivity;

    public DpUrlSaver(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onSuccess(Object _result) {
        ProfileActivity this_ = this.profileActivity;
        // The raw result is cast to Uri, so the task this listens to must produce one; any other
        // type throws ClassCastException.
        Uri uri = (Uri) _result;
        this_.rootRef.child("Users").child(this_.user.getUid()).child("dpURL").setValue(uri.toString());
        SharedPreferences.Editor e = this_.getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit();
        e.putString("dpurl", uri.toString());
        e.apply();
    }
}
