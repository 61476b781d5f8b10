/*
 * A reusable dialog button handler whose only action is to cancel the dialog; INSTANCE is its one
 * shared object.
 */
package adapters;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnClickListener {
    public static final NoOpCancelListener INSTANCE = new NoOpCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
