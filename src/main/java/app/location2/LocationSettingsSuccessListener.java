/*
 * Once location settings are satisfied, moves from SignActivity to UsersActivity without a
 * transition animation (flag 65536 is FLAG_ACTIVITY_NO_ANIMATION). It then finishes the sign-up
 * screen, so Back does not return to it.
 */
package app.location2;

import android.content.Intent;

import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.ixnodor.wheresapplk.UsersActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationSettingsSuccessListener implements OnSuccessListener {
    public final SignActivity activity;

    public LocationSettingsSuccessListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Intent intent = new Intent(this.activity, UsersActivity.class);
        intent.addFlags(65536);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
