package app.listeners;

import android.app.ProgressDialog;

import com.ixnodor.wheresapplk.ProfileActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class DismissOnFailureListener implements OnFailureListener {

    public final ProgressDialog progressDialog;

    public DismissOnFailureListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Any failure just closes the progress dialog; the exception is neither logged nor shown.
     */
    @Override
    public final void onFailure(Exception e) {
        ProgressDialog dialog = this.progressDialog;
        int NO_FLAGS = ProfileActivity.NO_FLAGS;
        dialog.dismiss();
    }
}
