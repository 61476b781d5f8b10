/*
 * Volley success listener for each SOS gateway request that shows a short confirmation toast. One
 * request is sent per marker, so the toast appears once for each successful send.
 */
package app.group.listeners;

import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import com.android.volley.Response;

import org.json.JSONObject;

public final class SosSentListener implements Response.Listener {

    private final GroupMapsActivity activity;

    public SosSentListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        GroupMapsActivity act = this.activity;
        JSONObject response = (JSONObject) obj;

        Toast.makeText(act, "SOS Message sent!", Toast.LENGTH_SHORT).show();

    }

}
