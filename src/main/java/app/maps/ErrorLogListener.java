/*
 * Shared Volley error handler that only writes the error's text to the info log under the tag
 * main; it does not retry or show anything to the user.
 */
package app.maps;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorLogListener implements Response.ErrorListener {
    public static final ErrorLogListener instance = new ErrorLogListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.i("main", new StringBuilder().append("Error :").append(error.toString()).toString());
    }
}
