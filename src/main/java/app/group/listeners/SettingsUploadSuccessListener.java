package app.group.listeners;

import android.app.ProgressDialog;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import c.f.b.e0.e0.b_2;
import c.f.b.e0.z;

public final class SettingsUploadSuccessListener implements OnSuccessListener {

    private final GroupSettingsActivity activity;

    private final z storageRef;

    private final ProgressDialog progressDialog;

    public SettingsUploadSuccessListener(GroupSettingsActivity activity, z storageRef, ProgressDialog progressDialog) {
        this.activity = activity;
        this.storageRef = storageRef;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onSuccess(final Object result) {

        GroupSettingsActivity activity = this.activity;
        final z storageRef = this.storageRef;
        final ProgressDialog progressDialog = this.progressDialog;
        final b_2 it = (b_2) result;
        storageRef.b().addOnSuccessListener(new SettingsPhotoSuccessListener(activity));
        progressDialog.dismiss();
        activity.finish();
    }
}
