package app.listeners;

import android.app.ProgressDialog;

import app.helpers.LogHelper;

/**
 * Shows upload progress as a whole percentage in the dialog message.
 */
public final class UploadProgressListener implements c.f.b.e0.w {
    public final ProgressDialog progressDialog;

    public UploadProgressListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void a(Object _snapshot) {
        ProgressDialog this_ = this.progressDialog;
        c.f.b.e0.e0.b_2 snapshot = (c.f.b.e0.e0.b_2) _snapshot;
        // With b = 512 and n = 2048, p = 25.0 and the text reads "Uploaded 25%". The cast
        // truncates, so 99.9 shows 99. If n is 0, p is Infinity or NaN, which the cast turns into
        // Integer.MAX_VALUE or 0.
        double p = 100.0 * snapshot.b / snapshot.this$0.n;
        this_.setMessage(LogHelper.startBuilder("Uploaded ").append((int) p).append("%").toString());
    }
}
