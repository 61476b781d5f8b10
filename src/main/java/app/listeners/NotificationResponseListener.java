/*
 * Volley success listener used from AddActivity; it only logs the JSON reply through LogHelper
 * under the NOTIFICATION TAG label, prefixed with onResponse, and changes no state.
 */
package app.listeners;

import com.android.volley.Response;
import com.ixnodor.wheresapplk.AddActivity;

import org.json.JSONObject;

import app.helpers.LogHelper;

public final class NotificationResponseListener implements Response.Listener<JSONObject> {
    public final AddActivity addActivity;

    public NotificationResponseListener(AddActivity addActivity) {
        this.addActivity = addActivity;
    }

    @Override
    public final void onResponse(JSONObject _response) {
        AddActivity this_ = this.addActivity;
        JSONObject response = (JSONObject) _response;
        LogHelper.logAppended(response, new StringBuilder().append("onResponse: "), "NOTIFICATION TAG");
    }
}
