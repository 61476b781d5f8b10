/*
 * Dexter listener for a single permission request made from LocationActivity. Granting opens
 * SignActivity as a fresh task and closes the location screen. Denial only shows a short toast and
 * leaves the user on LocationActivity, with no fallback dialog.
 */
package app.location2;

import android.content.Intent;
import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class LocationOnlyPermissionListener implements PermissionListener {
    public final LocationActivity activity;

    public LocationOnlyPermissionListener(LocationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        Toast.makeText(activity, R.string.perims_loction, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        Intent intent = new Intent(activity, SignActivity.class);
        // Clearing the task removes LocationActivity and anything below it, so Back from
        // SignActivity leaves the app rather than returning to the permission screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // Continuing without showing any rationale lets the system permission prompt appear right
        // away.
        permissionToken.continuePermissionRequest();

    }
}
