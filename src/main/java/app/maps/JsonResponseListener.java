package app.maps;

import android.util.Log;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

import org.json.JSONObject;

public final class JsonResponseListener implements c.a.d.q.b_2 {
    public final MessageActivity activity;

    public JsonResponseListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        // The response must be a JSONObject or the cast throws. It is only logged.
        JSONObject response = (JSONObject) o;
        Log.i("NOTIFICATION TAG", new StringBuilder().append("onResponse: ").append(response.toString()).toString());
    }
}
