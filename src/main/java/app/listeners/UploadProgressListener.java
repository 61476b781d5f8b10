/*
 * Upload progress callback that rewrites the held ProgressDialog's message as a whole-number
 * percentage of the bytes sent so far.
 */
package app.listeners;

import android.app.ProgressDialog;

import app.helpers.LogHelper;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

public final class UploadProgressListener implements OnProgressListener<UploadTask.TaskSnapshot> {
    public final ProgressDialog progressDialog;

    public UploadProgressListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onProgress(UploadTask.TaskSnapshot _snapshot) {
        ProgressDialog this_ = this.progressDialog;
        UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) _snapshot;
        // Multiplying by 100.0 first keeps the maths in double: 512 of 2048 bytes gives 25.0,
        // shown as Uploaded 25%. The int cast truncates, so 99.9 shows 99, and a zero total with
        // zero sent gives NaN, which casts to 0.
        double p = 100.0 * snapshot.getBytesTransferred() / snapshot.getTotalByteCount();
        this_.setMessage(LogHelper.startBuilder("Uploaded ").append((int) p).append("%").toString());
    }
}
