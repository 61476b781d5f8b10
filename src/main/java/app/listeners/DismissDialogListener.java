/*
 * Dialog button handler that only dismisses the dialog, with one stateless shared instance.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();
    //Dismiss Dialog Listener
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
