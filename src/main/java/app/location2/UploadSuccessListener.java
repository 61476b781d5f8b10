/*
 * After the profile picture upload succeeds, requests the file's download URL, which
 * AvatarUrlSuccessListener stores. It then closes the upload dialog and starts the location
 * settings step on SignActivity.
 */
package app.location2;

import android.app.ProgressDialog;

import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

public final class UploadSuccessListener implements OnSuccessListener {
    public final SignActivity activity;
    public final StorageReference storageRef;
    public final ProgressDialog dialog;

    public UploadSuccessListener(SignActivity activity, StorageReference storageRef, ProgressDialog dialog) {
        this.activity = activity;
        this.storageRef = storageRef;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object obj) {
        // The URL lookup is asynchronous, so the location step can begin before "dpURL" is saved.
        this.storageRef.getDownloadUrl().addOnSuccessListener(new AvatarUrlSuccessListener(this.activity));
        this.dialog.dismiss();
        this.activity.requestLocationSettings();
    }
}
