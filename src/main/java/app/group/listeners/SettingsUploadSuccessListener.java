/*
 * Success callback for the group photo upload. It requests the download URL of the uploaded file,
 * which SettingsPhotoSuccessListener then saves to the database, dismisses the progress dialog and
 * closes the settings screen. It holds the storage reference the file was uploaded to, so the URL
 * lookup targets that same object.
 */
package app.group.listeners;

import android.app.ProgressDialog;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.StorageReference;

public final class SettingsUploadSuccessListener implements OnSuccessListener {

    private final GroupSettingsActivity activity;

    private final StorageReference storageRef;

    private final ProgressDialog progressDialog;

    public SettingsUploadSuccessListener(GroupSettingsActivity activity, StorageReference storageRef, ProgressDialog progressDialog) {
        this.activity = activity;
        this.storageRef = storageRef;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onSuccess(final Object result) {

        GroupSettingsActivity activity = this.activity;
        final StorageReference storageRef = this.storageRef;
        final ProgressDialog progressDialog = this.progressDialog;
        final UploadTask.TaskSnapshot it = (UploadTask.TaskSnapshot) result;
        // The URL request is asynchronous and the activity finishes right after it, so the dpURL
        // write happens later, after the screen has closed.
        storageRef.getDownloadUrl().addOnSuccessListener(new SettingsPhotoSuccessListener(activity));
        progressDialog.dismiss();
        activity.finish();
    }
}
