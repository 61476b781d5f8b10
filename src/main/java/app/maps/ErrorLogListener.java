package app.maps;

import android.util.Log;

/**
 * Shared instance that logs request errors at info level and does nothing else.
 */
public final class ErrorLogListener implements c.a.d.q.a_2 {
    public static final ErrorLogListener instance = new ErrorLogListener();

    @Override
    public final void a(c.a.d.u error) {
        Log.i("main", new StringBuilder().append("Error :").append(error.toString()).toString());
    }
}
