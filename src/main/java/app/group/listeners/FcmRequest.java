/*
 * Volley JSON request used from the group settings screen. FriendRequestListener sends friend
 * request notifications through it to the FCM send endpoint. The body is posted as given, and only
 * the headers are overridden.
 */
package app.group.listeners;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("Convert2Lambda")
public class FcmRequest extends JsonObjectRequest {
    public FcmRequest(GroupSettingsActivity act,String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonObject, listener, errorListener);
    }

    /**
     * Returns a new map on each call, holding the Authorization key header and a JSON content
     * type.
     */
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type","application/json");
                return params;
    }
}
