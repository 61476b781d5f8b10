/*
 * Shared Volley error callback that logs the error's text at info level under the "main" tag,
 * prefixed with "Error :". It changes no state and shows nothing to the user.
 */
package app.location2;

import android.util.Log;

import app.helpers.LogHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;

public final class LogErrorListener implements Response.ErrorListener {
    /**
     * The listener keeps no state, so this single instance can serve every request.
     */
    public static final LogErrorListener INSTANCE = new LogErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        int i = SignphoneActivity.defaultCode;
        Log.i("main", LogHelper.startBuilder("Error :").append(error.toString()).toString());
    }
}
