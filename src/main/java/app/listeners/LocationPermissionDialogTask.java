/*
 * Runnable that shows the location permission dialog, whose positive button starts the permission
 * request through LocationPermissionDialogListener.
 */
package app.listeners;

import android.app.AlertDialog;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;

public final class LocationPermissionDialogTask implements Runnable {
    public final UsersActivity activity;
    @Override
    public final void run() {
        // The dialog is built only while the activity's window is on screen; otherwise the run
        // does nothing.
        if (activity.getWindow().getDecorView().getRootView().isShown()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final AlertDialog dialog = builder.create();
            dialog.setTitle("Location permissions");

            String errorMessage = activity.getString(R.string.Backgrond_locatopn_error);
            dialog.setMessage(errorMessage);
            String locationText = activity.getString(R.string.change_now);
            // Button -1 is DialogInterface.BUTTON_POSITIVE; no other button is added.
            dialog.setButton(-1, locationText, new LocationPermissionDialogListener(activity));
            dialog.show();
        }
    }

    public LocationPermissionDialogTask(UsersActivity activity) {
        this.activity = activity;
    }
}
