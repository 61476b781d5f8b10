package app.location2;

import android.util.Log;

public final class AvatarErrorLogger implements c.a.d.q.a_2 {
    public static final AvatarErrorLogger instance = new AvatarErrorLogger();

    @Override
    public final void a(c.a.d.u error) {
        Log.i("main", "Error :" + error.toString());
    }
}
