/*
 * Volley error listener that logs the error text at info level under the "main" tag, the same as
 * AvatarErrorLogger; one shared stateless instance serves all requests.
 */
package app.location2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class UploadErrorLogger implements Response.ErrorListener {
    public static final UploadErrorLogger instance = new UploadErrorLogger();

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.i("main", "Error :" + error.toString());
    }
}
