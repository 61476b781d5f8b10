/*
 * Compares a remote version number with the installed app's version and shows the activity's
 * update dialog, prefixed with "Version: ", when the remote one is higher. Both sides are turned
 * into plain integers before the comparison.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixnodor.wheresapplk.UsersActivity;

public final class VersionCheckRunnable implements Runnable {
    public final UsersActivity activity;
    public final String remoteVersion;
    public final String message;

    public VersionCheckRunnable(UsersActivity activity, String remoteVersion, String message) {
        this.activity = activity;
        this.remoteVersion = remoteVersion;
        this.message = message;
    }

    @Override
    public final void run() {
        UsersActivity activity = this.activity;
        String remoteVersion = this.remoteVersion;
        String message = this.message;

        try {
            // A remoteVersion without digits ("") ends here as a NumberFormatException, caught
            // below with NameNotFoundException.
            int remote = Integer.parseInt(remoteVersion);
            Context context = activity.getApplicationContext();
            String installedVersion = context.getPackageManager().getPackageInfo("com.ixnodor.wheresapplk", 0).versionName;
            // Compare only the digits of the installed version name
            int installed = Integer.parseInt(installedVersion.replaceAll("[^0-9]", ""));
            // For example, an installed name "2.1.5" becomes 215, so a remote "216" shows the
            // dialog while "215" does not.
            if (remote > installed) {
                activity.showUpdateDialog(activity, "Version: " + message);
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
