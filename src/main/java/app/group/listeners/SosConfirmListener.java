/*
 * Asks for confirmation before an SOS is sent from the group map. Yes hands the activity and the
 * name given at construction to SosDialogClickListener. No cancels through the shared
 * CancelDialogListener, and because the dialog is cancelable, back also closes it.
 */
package app.group.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

public final class SosConfirmListener implements View.OnClickListener {
    public final GroupMapsActivity activity;
    public final String name;

    public SosConfirmListener(GroupMapsActivity groupMapsActivity, String str) {
        this.activity = groupMapsActivity;
        this.name = str;
    }

    @Override
    public final void onClick(View view) {
        GroupMapsActivity groupMapsActivity = this.activity;
        String str = this.name;
        groupMapsActivity.getClass();
        AlertDialog.Builder builder = new AlertDialog.Builder(groupMapsActivity);
        builder.setMessage("Do you want to send a SOS?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new SosDialogClickListener(groupMapsActivity, str));
        builder.setNegativeButton("No", CancelDialogListener.instance);
        builder.create().show();
    }
}
