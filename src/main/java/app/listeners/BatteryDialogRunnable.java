/*
 * Builds and shows a three-button alert asking the user to turn off battery optimization. The new
 * dialog is stored in the activity's pendingDialog field before it is set up. Each button passes
 * the activity to its own click listener.
 */
package app.listeners;

import android.app.AlertDialog;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;

public final class BatteryDialogRunnable implements Runnable {
    public final UsersActivity activity;

    public BatteryDialogRunnable(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UsersActivity activity = this.activity;
        UsersActivity instance = UsersActivity.instance;
        // When the root view is not shown, no dialog is built and pendingDialog keeps its old
        // value.
        if (activity.getWindow().getDecorView().getRootView().isShown()) {
            activity.pendingDialog = new AlertDialog.Builder(activity).create();
            AlertDialog dialog = activity.pendingDialog;
            dialog.setTitle("Turn off Battery Optimization");
            dialog = activity.pendingDialog;
            dialog.setMessage(activity.getString(R.string.battrytrunoff));
            dialog = activity.pendingDialog;
            // The values -1, -2 and -3 are the positive, negative and neutral button slots of
            // AlertDialog.
            dialog.setButton(-1, activity.getString(R.string.change_now), new BatterySettingsListener(activity));
            dialog = activity.pendingDialog;
            dialog.setButton(-2, "How to?", new OpenDokiClickListener(activity));
            dialog = activity.pendingDialog;
            dialog.setButton(-3, "Video", new TutorialClickListener(activity));
            activity.pendingDialog.show();
        }

    }
}
