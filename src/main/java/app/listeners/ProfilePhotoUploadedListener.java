/*
 * Runs after a profile photo upload succeeds: it asks the file's storage reference for its
 * download URL and hands that URL to a DpUrlSaver for the profile activity, then closes the upload
 * progress dialog.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.ixnodor.wheresapplk.ProfileActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

public final class ProfilePhotoUploadedListener implements OnSuccessListener {
    public final ProfileActivity profileActivity;
    public final StorageReference reference;
    public final ProgressDialog progressDialog;

    public ProfilePhotoUploadedListener(ProfileActivity profileActivity, StorageReference reference, ProgressDialog progressDialog) {
        this.profileActivity = profileActivity;
        this.reference = reference;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onSuccess(Object result) {
        ProfileActivity activity = this.profileActivity;
        StorageReference reference = this.reference;
        ProgressDialog dialog = this.progressDialog;
        UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) result;
        // The dialog is dismissed as soon as the URL request starts, so the URL lookup finishes
        // with no dialog on screen.
        reference.getDownloadUrl().addOnSuccessListener(new DpUrlSaver(activity));
        dialog.dismiss();
    }
}
