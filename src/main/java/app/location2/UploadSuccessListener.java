package app.location2;

import android.app.ProgressDialog;

import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class UploadSuccessListener implements OnSuccessListener {
    public final SignActivity activity;
    public final c.f.b.e0.z storageRef;
    public final ProgressDialog dialog;

    public UploadSuccessListener(SignActivity activity, c.f.b.e0.z storageRef, ProgressDialog dialog) {
        this.activity = activity;
        this.storageRef = storageRef;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object obj) {
        this.storageRef.b().addOnSuccessListener(new AvatarUrlSuccessListener(this.activity));
        this.dialog.dismiss();
        this.activity.requestLocationSettings();
    }
}
