/*
 * Dialog button handler that asks for location permissions, choosing the set and the result
 * listener by the device's Android version.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Build;

import com.ixnodor.wheresapplk.UsersActivity;
import com.karumi.dexter.Dexter;

public final class LocationPermissionDialogListener implements DialogInterface.OnClickListener {
    public final UsersActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 and later are asked for fine and coarse location only.
            Dexter.withActivity(activity).withPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").withListener(new LocationPermissionsListener(activity)).onSameThread().check();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 asks for background location in the same request as fine and coarse.
            Dexter.withActivity(activity).withPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION").withListener(new LocationDeniedListener(activity)).onSameThread().check();
        } else {
            // Older versions ask for fine location alone, through the single-permission listener.
            Dexter.withActivity(activity).withPermission("android.permission.ACCESS_FINE_LOCATION").withListener(new SingleLocationPermissionListener(activity)).check();
        }
    }

    public LocationPermissionDialogListener(UsersActivity activity) {
        this.activity = activity;
    }
}
