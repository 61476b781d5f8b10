package app.group.listeners;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

import org.json.JSONObject;

public final class MapResponseListener implements c.a.d.q.b_2 {
    public final GroupMapsActivity activity;

    public MapResponseListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    /**
     * Map screen success callback that only logs the response. A non-JSONObject response throws on
     * the cast.
     */
    @Override
    public final void a(Object obj) {
        GroupMapsActivity groupMapsActivity = this.activity;
        JSONObject jsonObject = (JSONObject) obj;
        groupMapsActivity.getClass();
        c.a.c.a.a_2.w(jsonObject, new StringBuilder("onResponse: "), "NOTIFICATION TAG");
    }
}
