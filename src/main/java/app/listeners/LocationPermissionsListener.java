/*
 * Handles the first stage of a location permission request. Once every permission in the batch is
 * granted, it asks Dexter for background location as a separate single request, whose denial only
 * shows a toast. If any permission is permanently denied, it shows the toast and tells the
 * activity through onLocationPermissionDenied.
 */
package app.listeners;

import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class LocationPermissionsListener implements MultiplePermissionsListener {
    public final UsersActivity activity;

    public LocationPermissionsListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            UsersActivity activity = this.activity;
            // Background location is requested alone, and only after the whole batch is granted.
            String permission = "android.permission.ACCESS_BACKGROUND_LOCATION";
            Dexter.withActivity(activity).withPermission(permission).withListener(new PermissionDeniedToastListener(activity)).check();
        }

        // This check runs whatever the first branch did; with every permission granted none can be
        // permanently denied, so at most one branch acts.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(this.activity, R.string.perims_loction, Toast.LENGTH_SHORT).show();
            this.activity.onLocationPermissionDenied();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }
}
