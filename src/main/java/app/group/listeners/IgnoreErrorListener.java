/*
 * Shared Volley error handler that drops every error, so a failed request leaves no log and no
 * visible change.
 */
package app.group.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IgnoreErrorListener implements Response.ErrorListener {
    public static final IgnoreErrorListener instance = new IgnoreErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        // the error is ignored
    }
}
