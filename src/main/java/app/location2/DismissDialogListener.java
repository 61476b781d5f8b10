/*
 * Stateless dialog button handler that only dismisses the dialog, whichever button was pressed;
 * RegisterClickListener uses its shared instance for an OK button.
 */
package app.location2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener dismissListener = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
