/*
 * Volley success callback for the settings screen; it casts the reply to a JSONObject and logs it
 * with the prefix "onResponse: " under "NOTIFICATION TAG", changing nothing else.
 */
package app.group.listeners;

import com.android.volley.Response;
import app.helpers.LogHelper;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;

import org.json.JSONObject;

public final class SettingsResponseListener implements Response.Listener {
    public final GroupSettingsActivity activity;

    public SettingsResponseListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        GroupSettingsActivity groupSettingsActivity = this.activity;
        JSONObject jsonObject = (JSONObject) obj;
        groupSettingsActivity.getClass();
        LogHelper.logAppended(jsonObject, new StringBuilder("onResponse: "), "NOTIFICATION TAG");
    }
}
