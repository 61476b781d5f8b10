/*
 * Firebase Storage progress callback that rewrites the progress dialog's message with the
 * percentage of bytes uploaded so far, on each progress event.
 */
package app.location2;

import android.app.ProgressDialog;

import app.helpers.LogHelper;
import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

public final class UploadProgressListener implements OnProgressListener {
    public final ProgressDialog dialog;

    public UploadProgressListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgress(Object obj) {
        ProgressDialog progressDialog = this.dialog;
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) obj;
        int i = SignActivity.defaultCode;
        double d = taskSnapshot.getBytesTransferred();
        Double.isNaN(d);
        Double.isNaN(d);
        Double.isNaN(d);
        double d2 = taskSnapshot.getTotalByteCount();
        Double.isNaN(d2);
        Double.isNaN(d2);
        Double.isNaN(d2);
        StringBuilder message = LogHelper.startBuilder("Uploaded ");
        // Both counts are converted to double before dividing, then truncated to int. For example,
        // 1500 of 4000 bytes gives 37.5, shown as "Uploaded 37%". With a total of 0 the quotient
        // is NaN or infinity, and the cast yields 0 or Integer.MAX_VALUE.
        message.append((int) ((100.0d * d) / d2));
        message.append("%");
        progressDialog.setMessage(message.toString());
    }
}
