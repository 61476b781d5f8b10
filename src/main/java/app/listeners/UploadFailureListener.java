/*
 * Shown when the group photo upload fails: the progress dialog closes and the error message
 * appears in a toast.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixnodor.wheresapplk.AddActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class UploadFailureListener implements OnFailureListener {
    public final AddActivity activity;
    public final ProgressDialog dialog;
    @Override
    public final void onFailure(Exception it) {
        // The dialog is dismissed first, and the add screen stays open.
        dialog.dismiss();
        Toast.makeText(activity, "Failed " + it.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public UploadFailureListener(AddActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
