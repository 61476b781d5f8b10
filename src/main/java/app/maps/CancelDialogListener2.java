/*
 * Dialog button handler that cancels its dialog, so any cancel listener set on that dialog also
 * runs.
 */
package app.maps;

import android.content.DialogInterface;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public static final CancelDialogListener2 instance = new CancelDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
