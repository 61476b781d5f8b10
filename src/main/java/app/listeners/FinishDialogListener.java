/*
 * Dialog button handler that closes the users screen, whichever button it is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixnodor.wheresapplk.UsersActivity;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    public final UsersActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    public FinishDialogListener(UsersActivity activity) {
        this.activity = activity;
    }
}
