/*
 * Shared stateless dialog button handler that cancels the dialog, which fires any cancel listener
 * on it before the dialog is dismissed.
 */
package app.group.listeners;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
