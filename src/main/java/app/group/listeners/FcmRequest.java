package app.group.listeners;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import c.a.d.q.a_2;
import c.a.d.q.b_2;
import c.a.d.x.g_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("Convert2Lambda")
public class FcmRequest extends g_2 {
    public FcmRequest(GroupSettingsActivity act,String url, JSONObject jsonObject, b_2 listener, a_2 errorListener) {
        super(url, jsonObject, listener, errorListener);
    }

    @Override
    public Map<String, String> g() {
        HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type","application/json");
                return params;
    }
}
