/*
 * Dexter listener behind choosing a profile picture in SignActivity. On grant it clears the
 * current profile image and launches the Crop library's image picker, whose result returns to the
 * activity. On denial it shows the set_dp_permission string as a short toast and does nothing
 * more.
 */
package app.location2;

import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.soundcloud.android.crop.Crop;

public class SignPermissionListener implements PermissionListener {
    public final SignActivity activity;
    public SignPermissionListener(SignActivity activity){
        this.activity=activity;
    }
    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        Toast.makeText(activity.getApplicationContext(), R.string.set_dp_permission, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        SignActivity activity=this.activity;
        // The old picture is cleared before the picker opens, so the view stays empty until the
        // activity handles the picked image.
        activity.profileImage.setImageDrawable(null);
        Crop.pickImage(activity);

    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // Skips any custom rationale and lets the system prompt proceed.
        permissionToken.continuePermissionRequest();

    }
}
