/*
 * Dexter listener for a multi-permission location request. When every requested permission is
 * granted, it starts a second Dexter check for background location, which
 * LocationOnlyPermissionListener handles. When any permission is permanently denied, it shows a
 * toast and may open the activity's permission dialog.
 */
package app.location2;

import android.Manifest;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class LocationPermissionListener2 implements MultiplePermissionsListener {

    public final LocationActivity activity;

    public LocationPermissionListener2(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // The request goes on at once, so no rationale screen appears before the system prompt.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport rep) {
        if (rep.areAllPermissionsGranted()) {
            LocationActivity activity = this.activity;

            // Background location is asked for only after every permission in this request is
            // granted, and in a separate Dexter check.
            Dexter.withActivity(activity)
                    .withPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    .withListener(new LocationOnlyPermissionListener(activity))
                    .check();
        }
        // This is checked apart from the grant branch. When the system would show no rationale for
        // fine location, it falls back to LocationActivity's own dialog.
        if (rep.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(activity, R.string.perims_loction, Toast.LENGTH_SHORT).show();
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationActivity.showPermissionDialog(activity);
            }
        }
    }
}
