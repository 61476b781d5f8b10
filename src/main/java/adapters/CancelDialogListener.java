/*
 * A reusable dialog button handler that cancels the dialog it is attached to; INSTANCE is its one
 * shared object.
 */
package adapters;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
