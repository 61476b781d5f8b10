/*
 * Opens the system screen for battery optimization settings when the dialog's positive button is
 * pressed, by starting an action-string intent from the stored UsersActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixnodor.wheresapplk.UsersActivity;

public final class BatterySettingsListener implements DialogInterface.OnClickListener {
    public final UsersActivity activity;

    public BatterySettingsListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity act = activity;
        Intent intent = new Intent();
        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        act.startActivity(intent);
    }
}
