/*
 * Dismisses the dialog whose button was pressed; it holds no state, so the one static instance can
 * be reused.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixnodor.wheresapplk.UsersActivity;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public static final DismissDialogListener2 instance = new DismissDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UsersActivity instance = UsersActivity.instance;
        dialog.dismiss();
    }
}
