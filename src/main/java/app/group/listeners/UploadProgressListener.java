/*
 * Shows upload progress as a percentage in the progress dialog it was given.
 */
package app.group.listeners;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;
import app.helpers.LogHelper;

import android.app.ProgressDialog;

public final class UploadProgressListener implements OnProgressListener {
    public final ProgressDialog dialog;

    public UploadProgressListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgress(Object obj) {
        UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) obj;
        double d = snapshot.getBytesTransferred();
        Double.isNaN(d);
        Double.isNaN(d);
        Double.isNaN(d);
        double d2 = snapshot.getTotalByteCount();
        Double.isNaN(d2);
        Double.isNaN(d2);
        Double.isNaN(d2);
        // The percentage is bytes transferred times 100 over the total byte count, truncated to
        // int, so 512 of 2048 bytes shows "Uploaded 25%".
        this.dialog.setMessage(LogHelper.startBuilder("Uploaded ").append((int) ((d * 100.0d) / d2)).append("%").toString());
    }
}
