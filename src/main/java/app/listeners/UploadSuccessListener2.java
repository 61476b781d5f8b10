package app.listeners;

import android.app.ProgressDialog;

import com.ixnodor.wheresapplk.ProfileActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class UploadSuccessListener2 implements OnSuccessListener {
    public final ProfileActivity profileActivity;
    public final c.f.b.e0.z reference;
    public final ProgressDialog progressDialog;

    public UploadSuccessListener2(ProfileActivity profileActivity, c.f.b.e0.z reference, ProgressDialog progressDialog) {
        this.profileActivity = profileActivity;
        this.reference = reference;
        this.progressDialog = progressDialog;
    }

    /**
     * Starts a follow-up task on reference whose result goes to DpUrlSaver. The progress dialog
     * closes right away without waiting for it.
     */
    @Override
    public final void onSuccess(Object result) {
        ProfileActivity activity = this.profileActivity;
        c.f.b.e0.z reference = this.reference;
        ProgressDialog dialog = this.progressDialog;
        c.f.b.e0.e0.b_2 snapshot = (c.f.b.e0.e0.b_2) result;
        reference.b().addOnSuccessListener(new DpUrlSaver(activity));
        dialog.dismiss();
    }
}
