/*
 * Dexter listener for one permission request made from LocationActivity. A grant moves on to
 * SignActivity in a new, cleared task. A denial shows a toast and, when the system would no longer
 * show its own prompt, opens the activity's permission dialog instead.
 */
package app.location2;

import android.Manifest;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class LocationPermissionListener implements PermissionListener {
    public final LocationActivity activity;
    public LocationPermissionListener(LocationActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        Toast.makeText(activity, R.string.perims_loction,Toast.LENGTH_SHORT).show();
        // shouldShowRequestPermissionRationale is false both before a first request and after a
        // permanent denial. Reached from a denial, false means the system prompt won't return, so
        // LocationActivity.showPermissionDialog is shown. The check is made for
        // ACCESS_FINE_LOCATION.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {

            LocationActivity.showPermissionDialog(activity);
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        Intent intent=new Intent(activity, SignActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // Skips any custom rationale and lets the system prompt proceed immediately.
        permissionToken.continuePermissionRequest();
    }
}
