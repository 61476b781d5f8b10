package app.group.listeners;

import android.app.ProgressDialog;

public final class UploadProgressListener implements c.f.b.e0.w {
    public final ProgressDialog dialog;

    public UploadProgressListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(Object obj) {
        c.f.b.e0.e0.b_2 snapshot = (c.f.b.e0.e0.b_2) obj;
        double d = snapshot.b;
        Double.isNaN(d);
        Double.isNaN(d);
        Double.isNaN(d);
        double d2 = snapshot.this$0.n;
        Double.isNaN(d2);
        Double.isNaN(d2);
        Double.isNaN(d2);
        // Whole percent of b over n, truncated: 512 of 2048 shows 25%. With n at 0 this shows
        // 2147483647% or 0%.
        this.dialog.setMessage(c.a.c.a.a_2.j("Uploaded ").append((int) ((d * 100.0d) / d2)).append("%").toString());
    }
}
