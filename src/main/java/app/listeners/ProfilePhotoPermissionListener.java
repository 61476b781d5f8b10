/*
 * Handles the storage permission for choosing a profile picture: a grant clears the current image
 * and opens the image picker, and a denial shows a toast.
 */
package app.listeners;

import android.widget.Toast;

import com.ixnodor.wheresapplk.ProfileActivity;
import com.ixnodor.wheresapplk.R;
import com.soundcloud.android.crop.Crop;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class ProfilePhotoPermissionListener implements PermissionListener {

    public final ProfileActivity activity;

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // The old picture is cleared before the picker opens.
        activity.profileImage.setImageDrawable(null);
        // The chosen image comes back to the activity's onActivityResult through the Crop library.
        Crop.pickImage(activity);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Any denial shows the message, temporary or permanent.
        Toast.makeText(activity.getApplicationContext(), R.string.To_set_a_dp_you_need_to_grant_storage_permission, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // No rationale is shown; the request goes ahead at once.
        token.continuePermissionRequest();
    }

    public ProfilePhotoPermissionListener(ProfileActivity activity) {
        this.activity = activity;
    }
}
