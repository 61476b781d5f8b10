/*
 * Dialog button handler that sends the user to the system's location settings.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnodor.wheresapplk.UsersActivity;

public final class LocationSettingsClickListener implements android.content.DialogInterface.OnClickListener {
    public final UsersActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The users screen stays open underneath, so the user returns to it after changing the
        // setting.
        activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    public LocationSettingsClickListener(UsersActivity activity) {
        this.activity = activity;
    }
}
