/*
 * Volley success listener that only writes the JSON reply to the debug log under the NOTIFICATION
 * TAG tag; onResponse changes no state on the MapsActivity it holds.
 */
package app.maps;

import android.util.Log;

import com.android.volley.Response;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

import org.json.JSONObject;

public final class NotifyResponseListener implements Response.Listener<JSONObject> {
    public final MapsActivity activity;

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject response_local = (JSONObject) response;

        Log.d("NOTIFICATION TAG", "onResponse: " + response_local);
    }

    public NotifyResponseListener(MapsActivity activity) {
        this.activity = activity;
    }
}
