/*
 * Dexter callback for the group photo flow. Once storage read permission is granted, it resets the
 * group image to a default drawable and launches the crop library's image picker, whose result
 * returns to the activity's result handling. A permanent denial shows a toast instead.
 */
package app.group.listeners;

import com.soundcloud.android.crop.Crop;

import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.ixnodor.wheresapplk.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PhotoPermissionsListener implements MultiplePermissionsListener {

    private final GroupSettingsActivity activity;

    public PhotoPermissionsListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {

           activity.groupImageView.setImageResource(R.drawable.contatctman);

            Crop.pickImage(activity);
        }

        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(activity.getApplicationContext(), "To set a dp you need to grant storage permission!", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues straight to the system prompt without showing any rationale.
        token.continuePermissionRequest();
    }
}
