/*
 * Updates the upload progress dialog with the share of bytes sent, as a whole percentage.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

public final class UploadProgressListener2 implements OnProgressListener {
    public final ProgressDialog dialog;

    @Override
    public final void onProgress(Object progress) {
        UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) progress;
        // Example: 512 of 2048 bytes gives 25.0, shown as "Uploaded 25%"; with 0 of 0 the result
        // is NaN, which the int cast turns into 0.
        dialog.setMessage("Uploaded " + (int) ((double) snapshot.getBytesTransferred() * 100.0D / (double) snapshot.getTotalByteCount()) + "%");
    }

    public UploadProgressListener2(ProgressDialog dialog) {
        this.dialog = dialog;
    }
}
