/*
 * Shared dialog button handler whose only work is to cancel the dialog that owns the pressed
 * button.
 */
package app.maps;

import android.content.DialogInterface;

public final class NoOpDialogCancelListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogCancelListener instance = new NoOpDialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
