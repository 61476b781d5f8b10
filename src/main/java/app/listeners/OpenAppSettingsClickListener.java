/*
 * Dialog button handler that opens the system application details screen for this app's package,
 * where the user can change its permissions by hand.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixnodor.wheresapplk.UsersActivity;

public final class OpenAppSettingsClickListener implements DialogInterface.OnClickListener {
    public final UsersActivity usersActivity;

    public OpenAppSettingsClickListener(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void onClick(DialogInterface _dialog, int _which) {
        UsersActivity this_ = this.usersActivity;
        // The action string matches Settings.ACTION_APPLICATION_DETAILS_SETTINGS, which expects a
        // package-scheme URI as its data.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:com.ixnodor.wheresapplk"));
        this_.startActivity(intent);
    }
}
