/*
 * Volley error listener that ignores every failure. It holds no state, so the single INSTANCE is
 * shared by all callers.
 */
package app.group.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoopErrorListener implements Response.ErrorListener {

    public static final NoopErrorListener INSTANCE = new NoopErrorListener();

    @Override
    @SuppressWarnings({"UNUSED_PARAMETER", "EmptyMethod"})
    public final void onErrorResponse(VolleyError err) {
    }

}
