package app.maps;

import c.a.d.q.a_2;
import c.a.d.q.b_2;
import c.a.d.x.g_2;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FcmPushRequest extends g_2 {

    public FcmPushRequest(MessageActivity activity, String pushurl, JSONObject requestBody, b_2 responseListener, a_2 errorListener) {
        super(pushurl, requestBody, responseListener, errorListener);
    }

    /**
     * Headers for every request: the server key in Authorization as "key=..." and a JSON content
     * type.
     */
    @Override
    public Map<String,String> g() {
        Map<String,String> params = new HashMap<String,String>();
        String key="YOUR_FCM_SERVER_KEY";
        params.put("Authorization", "key="+key);
        params.put("Content-Type", "application/json");
        return params;

    }
}
