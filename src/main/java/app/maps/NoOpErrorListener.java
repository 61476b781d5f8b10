/*
 * Volley error listener that ignores every error; the shared INSTANCE can be passed wherever a
 * failure needs no handling.
 */
package app.maps;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    public NoOpErrorListener() {
    }
}
