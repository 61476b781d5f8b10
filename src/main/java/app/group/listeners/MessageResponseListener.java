package app.group.listeners;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

import org.json.JSONObject;

public final class MessageResponseListener implements c.a.d.q.b_2 {
    public final GroupMessagesActivity activity;

    public MessageResponseListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    /**
     * Success callback that only logs the response. The cast throws ClassCastException for
     * anything but a JSONObject.
     */
    @Override
    public final void a(Object obj) {
        GroupMessagesActivity groupMessagesActivity = this.activity;
        JSONObject jsonObject = (JSONObject) obj;
        groupMessagesActivity.getClass();
        c.a.c.a.a_2.w(jsonObject, new StringBuilder("onResponse: "), "NOTIFICATION TAG");
    }
}
