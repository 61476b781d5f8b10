package app.group.listeners;

import android.util.Log;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import c.a.d.q.b_2;

import org.json.JSONObject;

@SuppressWarnings("Convert2Lambda")
public final class NotificationResponseListener implements b_2{
    private final GroupMapsActivity activity;

    public NotificationResponseListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        JSONObject response1 = (JSONObject) response;
        Log.w("NOTIFICATION TAG", "onResponse: "+response1);
    }

}
