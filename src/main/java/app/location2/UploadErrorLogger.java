package app.location2;

import android.util.Log;

public final class UploadErrorLogger implements c.a.d.q.a_2 {
    public static final UploadErrorLogger instance = new UploadErrorLogger();

    @Override
    public final void a(c.a.d.u error) {
        Log.i("main", "Error :" + error.toString());
    }
}
