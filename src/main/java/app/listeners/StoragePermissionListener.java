/*
 * Handles the storage permission for choosing a group photo: a full grant resets the photo to the
 * placeholder and opens the image picker, and a permanent denial shows a toast.
 */
package app.listeners;

import android.widget.Toast;

import com.ixnodor.wheresapplk.AddActivity;
import com.ixnodor.wheresapplk.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.soundcloud.android.crop.Crop;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class StoragePermissionListener implements MultiplePermissionsListener {

    public final AddActivity activity;
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Only a full grant starts the picker; the result returns to the activity's
        // onActivityResult through the Crop library.
        if (report.areAllPermissionsGranted()) {
            activity.groupPhoto.setImageResource(R.drawable.contatctman);
            Crop.pickImage(activity);
        }

        // Checked on its own, after the grant check; a temporary denial shows nothing.
        if (report.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(activity.getApplicationContext(), "To set a dp you need to grant storage permission!", Toast.LENGTH_SHORT).show();
        }
    }

    public StoragePermissionListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // No rationale is shown; the request simply goes ahead.
        token.continuePermissionRequest();
    }
}
