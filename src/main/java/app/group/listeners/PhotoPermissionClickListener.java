/*
 * Click handler that asks for storage read permission through Dexter before a group photo is
 * picked. Results go to PhotoPermissionsListener and request errors go to PermissionErrorListener,
 * both bound to the same settings activity.
 */
package app.group.listeners;

import android.Manifest;
import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.karumi.dexter.Dexter;

public final class PhotoPermissionClickListener implements View.OnClickListener {
    private final GroupSettingsActivity activity;

    public PhotoPermissionClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        GroupSettingsActivity activity = this.activity;

        // onSameThread delivers the callbacks on the thread that called check, here the click's UI
        // thread.
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PhotoPermissionsListener(activity))
                .withErrorListener(new PermissionErrorListener(activity))
                .onSameThread()
                .check();
    }
}
