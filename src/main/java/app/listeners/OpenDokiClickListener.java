/*
 * Dialog button handler that opens DokiActivity from the Doki library; UsersActivity is not
 * finished, so pressing back returns to it.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnodor.wheresapplk.UsersActivity;

import dev.doubledot.doki.ui.DokiActivity;

public final class OpenDokiClickListener implements DialogInterface.OnClickListener {
    public final UsersActivity usersActivity;

    public OpenDokiClickListener(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void onClick(DialogInterface _finalDialog, int _which) {
        UsersActivity this_ = this.usersActivity;
        this_.startActivity(new Intent(this_, DokiActivity.class));
    }
}
