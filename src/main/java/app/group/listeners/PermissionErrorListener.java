/*
 * Dexter error callback for the settings screen's permission request. Any DexterError, whatever
 * its kind, shows the same short generic toast, and the error details are not shown.
 */
package app.group.listeners;

import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorListener implements PermissionRequestErrorListener {
    private final GroupSettingsActivity activity;


    public PermissionErrorListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(DexterError it) {
        Toast.makeText(this.activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
