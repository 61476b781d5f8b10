/*
 * Volley success listener that logs the push send response as a warning. It is raw-typed, so the
 * response arrives as an Object.
 */
package app.group.listeners;

import android.util.Log;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import com.android.volley.Response;

import org.json.JSONObject;

@SuppressWarnings("Convert2Lambda")
public final class NotificationResponseListener implements Response.Listener{
    private final GroupMapsActivity activity;

    public NotificationResponseListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the request delivers anything other than a
        // JSONObject.
        JSONObject response1 = (JSONObject) response;
        Log.w("NOTIFICATION TAG", "onResponse: "+response1);
    }

}
