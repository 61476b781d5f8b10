/*
 * Switches the stored language to English when its dialog button is pressed, then rebuilds the
 * activity so it can pick up the change.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixnodor.wheresapplk.UsersActivity;

public final class LanguageResetListener implements DialogInterface.OnClickListener {

    public final UsersActivity activity;

    public LanguageResetListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        Activity act = this.activity;
        SharedPreferences.Editor editor = act.getSharedPreferences("uinfo", 0).edit();
        editor.putString("lang", "en");
        editor.apply();
        // Recreate runs after apply(), whose in-memory update is already visible to new reads.
        act.recreate();
    }
}
