/*
 * Dialog button handler that closes the dialog it belongs to.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissAlertListener implements DialogInterface.OnClickListener {
    /**
     * Keeps no state, so one shared instance serves every dialog.
     */
    public static final DismissAlertListener INSTANCE = new DismissAlertListener();
    //Dismiss Dialog Listener

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
