/*
 * Handles the result of a Dexter multi-permission request and reacts only when some permission was
 * permanently denied: it shows the location toast and calls the activity's
 * onLocationPermissionDenied. A rationale request is answered by continuing the request, so the
 * system prompt appears without extra explanation.
 */
package app.listeners;

import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class LocationDeniedListener implements MultiplePermissionsListener {
    public final UsersActivity activity;

    public LocationDeniedListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        multiplePermissionsReport.areAllPermissionsGranted();
        // A plain, non-permanent denial falls through with no message.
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
