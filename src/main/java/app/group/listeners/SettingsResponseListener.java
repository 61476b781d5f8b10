package app.group.listeners;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;

import org.json.JSONObject;

public final class SettingsResponseListener implements c.a.d.q.b_2 {
    public final GroupSettingsActivity activity;

    public SettingsResponseListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Settings screen success callback that only logs the response. The cast assumes a JSONObject
     * and throws otherwise.
     */
    @Override
    public final void a(Object obj) {
        GroupSettingsActivity groupSettingsActivity = this.activity;
        JSONObject jsonObject = (JSONObject) obj;
        groupSettingsActivity.getClass();
        c.a.c.a.a_2.w(jsonObject, new StringBuilder("onResponse: "), "NOTIFICATION TAG");
    }
}
