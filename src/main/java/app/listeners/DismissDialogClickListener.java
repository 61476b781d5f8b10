/*
 * Click handler that dismisses the dialog held in the updateDialog field of UsersActivity; that
 * field must already hold a dialog when a click arrives, or the call fails on null.
 */
package app.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.UsersActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final UsersActivity usersActivity;

    public DismissDialogClickListener(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void onClick(View view) {
        UsersActivity this_ = this.usersActivity;
        this_.updateDialog.dismiss();
    }
}
