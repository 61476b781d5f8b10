package app.listeners;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixnodor.wheresapplk.ProfileActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class DismissOnFailureListener implements OnFailureListener {

    public final ProgressDialog progressDialog;

    public DismissOnFailureListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Any failure closes the progress dialog and is shown, since the new photo is already on screen
     * but was not saved.
     */
    @Override
    public final void onFailure(Exception e) {
        ProgressDialog dialog = this.progressDialog;
        int NO_FLAGS = ProfileActivity.NO_FLAGS;
        dialog.dismiss();
        Toast.makeText(dialog.getContext(), "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
