/*
 * Volley success callback for requests sent from the messages screen; it casts the reply to a
 * JSONObject, logs it under "NOTIFICATION TAG" after the prefix "onResponse: ", and updates
 * nothing on screen.
 */
package app.group.listeners;

import com.android.volley.Response;
import app.helpers.LogHelper;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

import org.json.JSONObject;

public final class MessageResponseListener implements Response.Listener {
    public final GroupMessagesActivity activity;

    public MessageResponseListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        GroupMessagesActivity groupMessagesActivity = this.activity;
        JSONObject jsonObject = (JSONObject) obj;
        groupMessagesActivity.getClass();
        LogHelper.logAppended(jsonObject, new StringBuilder("onResponse: "), "NOTIFICATION TAG");
    }
}
