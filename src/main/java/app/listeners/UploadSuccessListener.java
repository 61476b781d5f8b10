/*
 * Runs when the group photo upload succeeds: it asks for the file's download URL, closes the
 * progress dialog and closes the add screen.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.ixnodor.wheresapplk.AddActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

public final class UploadSuccessListener implements OnSuccessListener {
    public final AddActivity activity;
    public final StorageReference storageRef;
    public final ProgressDialog dialog;

    @Override
    public final void onSuccess(Object it) {
        // The URL request is only started here; DownloadUrlListener writes the result later
        // through the activity reference it holds, after the screen has closed.
        storageRef.getDownloadUrl().addOnSuccessListener(new DownloadUrlListener(activity));
        dialog.dismiss();
        activity.finish();
    }

    public UploadSuccessListener(AddActivity activity, StorageReference storageRef, ProgressDialog dialog) {
        this.activity = activity;
        this.storageRef = storageRef;
        this.dialog = dialog;
    }
}
