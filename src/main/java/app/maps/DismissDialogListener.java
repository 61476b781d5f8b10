/*
 * Dialog button listener that calls cancel() on the dialog for any button index; the static
 * INSTANCE is built eagerly in the static initializer.
 */
package app.maps;

import android.content.DialogInterface;

public final class DismissDialogListener
        implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        dialog.cancel();
    }

    public DismissDialogListener() {
    }

    static {
        INSTANCE = new DismissDialogListener();
    }
}
