package app.group.listeners;

import android.util.Log;

/**
 * Logs failures under the tag "main". The error must not be null.
 */
public final class LogErrorListener implements c.a.d.q.a_2 {
    public static final LogErrorListener instance = new LogErrorListener();

    @Override
    public final void a(c.a.d.u error) {
        Log.i("main", c.a.c.a.a_2.j("Error :").append(error.toString()).toString());
    }
}
