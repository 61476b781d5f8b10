package app.location2;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.google.android.gms.tasks.OnFailureListener;

// A failure callback that displays a toast.
public final class SignFailureListener implements OnFailureListener {
    public final SignActivity activity;
    public final ProgressDialog dialog;

    public SignFailureListener(SignActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Exception exception) {
        SignActivity activity = this.activity;
        ProgressDialog dialog = this.dialog;
        // The dialog is dismissed before the toast so it never outlives the failure. A null
        // exception message prints as "Failed null".
        dialog.dismiss();
        // SaveProfileClickListener disabled these for the save; enabled again so Save can be retried.
        activity.nameField.setEnabled(true);
        activity.saveButton.setEnabled(true);
        Toast.makeText(activity, "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
