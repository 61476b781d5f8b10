/*
 * Volley error listener shared through the single INSTANCE field; it ignores every error, so a
 * failed request gives no feedback.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpAddResultListener implements Response.ErrorListener {
    public static final NoOpAddResultListener INSTANCE = new NoOpAddResultListener();

    @Override
    public final void onErrorResponse(VolleyError uVar) {
        // Errors are ignored
    }
}
