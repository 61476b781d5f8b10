/*
 * Another shared Volley error handler that drops each error, behaving the same as
 * IgnoreErrorListener.
 */
package app.group.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentErrorListener implements Response.ErrorListener {
    public static final SilentErrorListener instance = new SilentErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        // the error is ignored
    }
}
