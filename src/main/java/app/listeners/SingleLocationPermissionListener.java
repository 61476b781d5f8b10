/*
 * Handles a single Dexter permission request: a grant needs no action, while any denial shows the
 * location toast and calls the activity's onLocationPermissionDenied. Unlike
 * PermissionDeniedToastListener, a denial here reaches the activity, and unlike
 * LocationDeniedListener it reacts to ordinary denials as well as permanent ones.
 */
package app.listeners;

import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class SingleLocationPermissionListener implements PermissionListener {

    public final UsersActivity activity;

    public SingleLocationPermissionListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        Toast.makeText(this.activity, R.string.perims_loction, Toast.LENGTH_SHORT).show();
        this.activity.onLocationPermissionDenied();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }
}
