/*
 * Dialog button handler that saves ta as the lang value in the uinfo preferences and then
 * recreates UsersActivity so the screen is rebuilt.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixnodor.wheresapplk.UsersActivity;

public final class TamilLanguageClickListener implements DialogInterface.OnClickListener {
    public final UsersActivity usersActivity;

    public TamilLanguageClickListener(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void onClick(DialogInterface _confirmDialog, int _which) {
        UsersActivity this_ = this.usersActivity;
        SharedPreferences.Editor e = this_.getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit();
        e.putString("lang", "ta");
        // apply writes to disk later but updates the in-memory preferences at once, so reads made
        // while the recreated activity starts already see ta.
        e.apply();
        this_.recreate();
    }
}
