/*
 * Volley error callback for the messages screen's requests; it logs the failure at info level
 * under "NOTIFICATION TAG" with the error's text appended, and changes nothing else.
 */
package app.group.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.util.Log;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

public final class GroupMessagesErrorLogger implements Response.ErrorListener {
    public final GroupMessagesActivity activity;

    public GroupMessagesErrorLogger(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.activity.getClass();
        Log.i("NOTIFICATION TAG", "onErrorResponse: Didn't work" + volleyError);
    }
}
