package app.location2;

import android.app.ProgressDialog;

import com.ixnodor.wheresapplk.SignupActivities.SignActivity;

public final class UploadProgressListener implements c.f.b.e0.w {
    public final ProgressDialog dialog;

    public UploadProgressListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(Object obj) {
        ProgressDialog progressDialog = this.dialog;
        c.f.b.e0.e0.b_2 taskSnapshot = (c.f.b.e0.e0.b_2) obj;
        int i = SignActivity.defaultCode;
        double d = (double) taskSnapshot.b;
        Double.isNaN(d);
        Double.isNaN(d);
        Double.isNaN(d);
        double d2 = (double) taskSnapshot.this$0.n;
        Double.isNaN(d2);
        Double.isNaN(d2);
        Double.isNaN(d2);
        StringBuilder message = c.a.c.a.a_2.j("Uploaded ");
        // Computed in double so 100 * b cannot overflow. The cast truncates: for example, b = 999
        // and n = 1000 show "Uploaded 99%".
        message.append((int) ((100.0d * d) / d2));
        message.append("%");
        progressDialog.setMessage(message.toString());
    }
}
