package app.location2;

import android.util.Log;

import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;

public final class LogErrorListener implements c.a.d.q.a_2 {
    /**
     * Holds no state, so this one shared instance serves every registration.
     */
    public static final LogErrorListener instance = new LogErrorListener();

    @Override
    public final void a(c.a.d.u error) {
        int i = SignphoneActivity.defaultCode;
        Log.i("main", c.a.c.a.a_2.j("Error :").append(error.toString()).toString());
    }
}
