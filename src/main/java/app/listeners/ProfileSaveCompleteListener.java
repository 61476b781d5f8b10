/*
 * Runs after the group name has been written: if a photo was chosen, it is uploaded to Storage
 * under the group's push key while a progress dialog is shown; otherwise the add screen closes.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixnodor.wheresapplk.AddActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public final class ProfileSaveCompleteListener implements OnCompleteListener {
    public final AddActivity activity;
    @Override
    public final void onComplete(Task task) {
        // A failed save is shown and the screen stays open, as after a failed upload.
        if (!task.isSuccessful()) {
            Toast.makeText(activity, "Failed " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a photo nothing is uploaded and the screen closes at once.
        if (activity.photoUri != null) {
            final ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setTitle("Uploading...");
            dialog.show();
            // The storage file is named by the same push key as the database entry, so the two
            // stay linked.
            StorageReference prRef = activity.groupsReference.child(activity.pendingValue);
            // Success fetches the download URL and closes the screen, failure shows a toast, and
            // progress updates the dialog's percentage.
            prRef.putFile(activity.photoUri)
                    .addOnSuccessListener(new UploadSuccessListener(activity, prRef, dialog))
                    .addOnFailureListener(new UploadFailureListener(activity, dialog))
                    .addOnProgressListener(new UploadProgressListener2(dialog));
        } else {
            activity.finish();
        }
    }

    public ProfileSaveCompleteListener(AddActivity activity) {
        this.activity = activity;
    }
}
