/*
 * Volley error listener that only logs the error text at info level under the "main" tag; being
 * stateless, one shared instance serves every request.
 */
package app.location2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AvatarErrorLogger implements Response.ErrorListener {
    public static final AvatarErrorLogger instance = new AvatarErrorLogger();

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.i("main", "Error :" + error.toString());
    }
}
