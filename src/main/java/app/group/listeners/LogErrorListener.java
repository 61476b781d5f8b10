/*
 * Shared Volley error handler that logs each error at info level under the tag "main" as "Error :"
 * followed by the error's text.
 */
package app.group.listeners;

import app.helpers.LogHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.util.Log;

public final class LogErrorListener implements Response.ErrorListener {
    public static final LogErrorListener instance = new LogErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.i("main", LogHelper.startBuilder("Error :").append(error.toString()).toString());
    }
}
