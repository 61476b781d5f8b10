/*
 * Volley JSON request that sends a JSON body to the given push URL and adds two headers to every
 * call: an Authorization value of the form key= followed by the key string, and a JSON content
 * type.
 */
package app.maps;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;


import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FcmPushRequest extends JsonObjectRequest {

    public FcmPushRequest(Context activity, String pushurl, JSONObject requestBody, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // Volley's constructor without a method argument uses POST when the body is non-null and
        // GET when it is null.
        super(pushurl, requestBody, responseListener, errorListener);
    }

    @Override
    public Map<String,String> getHeaders() {
        Map<String,String> params = new HashMap<String,String>();
        String key="YOUR_FCM_SERVER_KEY";
        params.put("Authorization", "key="+key);
        params.put("Content-Type", "application/json");
        return params;

    }
}
