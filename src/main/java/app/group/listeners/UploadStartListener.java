package app.group.listeners;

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
        // Without a chosen image the screen closes at once. Otherwise the image is stored under
        // phoneNumber while the dialog shows progress.
        if (groupSettingsActivity.groupImageUri != null) {
            ProgressDialog progressDialog = new ProgressDialog(groupSettingsActivity);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            c.f.b.e0.z imageRef = groupSettingsActivity.groupsRef.a(groupSettingsActivity.phoneNumber);
            c.f.b.e0.a0 upload = imageRef.e(groupSettingsActivity.groupImageUri);
            upload.c(new SettingsUploadSuccessListener(groupSettingsActivity, imageRef, progressDialog));
            upload.a(new SettingsUploadFailureListener(groupSettingsActivity, progressDialog));
            upload.b(new UploadProgressListener(progressDialog));
        } else {
            groupSettingsActivity.finish();
        }
    }
}
