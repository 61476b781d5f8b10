/*
 * Used for the single background-location request started by LocationPermissionsListener. A grant
 * needs no action here. Any denial, permanent or not, only shows the location toast, without
 * calling the activity as the other location listeners do. A rationale request continues the
 * request at once.
 */
package app.listeners;

import android.content.Context;
import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class PermissionDeniedToastListener implements PermissionListener {
    public final UsersActivity activity;

    public PermissionDeniedToastListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        Context context = this.activity;
        int messageRes = R.string.perims_loction;
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }
}
