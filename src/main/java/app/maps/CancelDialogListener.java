/*
 * Stateless dialog button listener that cancels the dialog on any click, whatever button index
 * arrives; one shared INSTANCE is created when the class loads.
 */
package app.maps;

import android.content.DialogInterface;

public final class CancelDialogListener
        implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        dialog.cancel();
    }

    public CancelDialogListener() {
    }

    static {
        INSTANCE = new CancelDialogListener();
    }
}
