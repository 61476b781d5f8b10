/*
 * Runs after the group name write on the settings screen completes, whether that write succeeded
 * or failed. With an image chosen, it shows a progress dialog and uploads the file to groupsRef
 * under phoneNumber. The success, failure and progress listeners it attaches share that dialog.
 * Without an image, it closes the screen at once.
 */
package app.group.listeners;

import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import android.app.ProgressDialog;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class UploadStartListener implements OnCompleteListener {
    public final GroupSettingsActivity activity;

    public UploadStartListener(GroupSettingsActivity groupSettingsActivity) {
        this.activity = groupSettingsActivity;
    }

    @Override
    public final void onComplete(Task task) {
        GroupSettingsActivity groupSettingsActivity = this.activity;
        if (groupSettingsActivity.groupImageUri != null) {
            ProgressDialog progressDialog = new ProgressDialog(groupSettingsActivity);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            // The storage path is the phone number, so each upload from the same number replaces
            // the same stored object.
            StorageReference imageRef = groupSettingsActivity.groupsRef.child(groupSettingsActivity.phoneNumber);
            UploadTask upload = imageRef.putFile(groupSettingsActivity.groupImageUri);
            upload.addOnSuccessListener(new SettingsUploadSuccessListener(groupSettingsActivity, imageRef, progressDialog));
            upload.addOnFailureListener(new SettingsUploadFailureListener(groupSettingsActivity, progressDialog));
            upload.addOnProgressListener(new UploadProgressListener(progressDialog));
        } else {
            groupSettingsActivity.finish();
        }
    }
}
