/*
 * Last step of the group photo upload: receives the storage download URL and stores its string
 * form under dpURL in the activity's groupRef. The listener is raw-typed, so the result is cast to
 * Uri.
 */
package app.group.listeners;

import android.net.Uri;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SettingsPhotoSuccessListener implements OnSuccessListener {
    private final GroupSettingsActivity activity;


    public SettingsPhotoSuccessListener(GroupSettingsActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onSuccess(final Object result) {
        final GroupSettingsActivity activity = this.activity;
        final Uri it = (Uri) result;
        activity.groupRef.child("dpURL").setValue(it.toString());
    }
}
