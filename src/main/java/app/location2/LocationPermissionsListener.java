/*
 * Dexter listener for a batch of permissions requested by LocationActivity. The report passes
 * through two independent checks. If every permission is granted, the flow moves to SignActivity.
 * If any permission is permanently denied, a toast is shown, plus the permission dialog when no
 * rationale would be shown for fine location.
 */
package app.location2;

import android.Manifest;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class LocationPermissionsListener implements MultiplePermissionsListener {
    public final LocationActivity activity;
    public LocationPermissionsListener(LocationActivity activity){
        this.activity=activity;
    }
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues straight to the system prompt without a custom rationale.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Both ifs are evaluated, but a fully granted report has no permanent denial, so at most
        // one branch acts. A denial that is not permanent takes neither branch and leaves the
        // screen as it is.
        if (report.areAllPermissionsGranted()) {
            Intent intent=new Intent(activity, SignActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }

        // The dialog is shown only when fine location no longer gets a rationale from the system,
        // which after a denial means it will not be asked again.
        if (report.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(activity, R.string.perims_loction,Toast.LENGTH_SHORT).show();
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationActivity.showPermissionDialog(activity);
            }

        }
    }
}
