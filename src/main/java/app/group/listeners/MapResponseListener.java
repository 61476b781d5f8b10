/*
 * Volley success callback for the map screen's requests; it casts the reply to a JSONObject and
 * logs it under "NOTIFICATION TAG" with the prefix "onResponse: ", leaving the screen untouched.
 */
package app.group.listeners;

import com.android.volley.Response;
import app.helpers.LogHelper;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

import org.json.JSONObject;

public final class MapResponseListener implements Response.Listener {
    public final GroupMapsActivity activity;

    public MapResponseListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        GroupMapsActivity groupMapsActivity = this.activity;
        JSONObject jsonObject = (JSONObject) obj;
        groupMapsActivity.getClass();
        LogHelper.logAppended(jsonObject, new StringBuilder("onResponse: "), "NOTIFICATION TAG");
    }
}
