/*
 * Shared stateless dialog button handler that dismisses the dialog without going through cancel,
 * so no cancel listener is fired.
 */
package app.group.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
