/*
 * Shared Volley error handler with an empty body, so a failed request it is attached to leaves no
 * log entry and shows no message.
 */
package app.maps;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IgnoreErrorListener implements Response.ErrorListener {
    public static final IgnoreErrorListener instance = new IgnoreErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        // errors of this request are ignored
    }
}
