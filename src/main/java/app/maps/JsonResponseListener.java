/*
 * Volley success handler for JSON replies that writes the whole reply to the info log under a
 * notification tag and changes nothing else.
 */
package app.maps;

import android.util.Log;

import com.android.volley.Response;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

import org.json.JSONObject;

public final class JsonResponseListener implements Response.Listener<JSONObject> {
    public final MessageActivity activity;

    public JsonResponseListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject o) {
        JSONObject response = (JSONObject) o;
        // toString renders the reply as compact JSON text on one log line.
        Log.i("NOTIFICATION TAG", new StringBuilder().append("onResponse: ").append(response.toString()).toString());
    }
}
