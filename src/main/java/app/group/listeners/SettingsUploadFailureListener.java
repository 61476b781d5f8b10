/*
 * Failure callback for the group photo upload. It closes the progress dialog the caller showed and
 * reports the exception message in a short toast prefixed with Failed.
 */
package app.group.listeners;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class SettingsUploadFailureListener implements OnFailureListener {
    private final GroupSettingsActivity activity;

    private final ProgressDialog progressDialog;

    public SettingsUploadFailureListener(GroupSettingsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Exception ex) {
        GroupSettingsActivity activity = this.activity;
        ProgressDialog progressDialog = this.progressDialog;
        // Dismissed first so the dialog does not stay on screen after the upload has ended.
        progressDialog.dismiss();
        Toast.makeText(activity, "Failed " + ex.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
