/*
 * Volley JSON request that adds a fixed Authorization header and a JSON content type to each call
 * it makes.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnodor.wheresapplk.AddActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationRequest extends JsonObjectRequest {

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();
        // The header value is sent exactly as written here.
        map.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
        map.put("Content-Type", "application/json");
        return map;
    }

    public NotificationRequest(AddActivity activity, String url, JSONObject jSONObject, Response.Listener<JSONObject> response, Response.ErrorListener listener) {
        // With no method argument, Volley's JsonObjectRequest uses POST when the body is non-null
        // and GET when it is null.
        super(url, jSONObject, response, listener);
    }
}
